/*
 * Fetches one file's pages, or with a negative id the whole file list for the dialog's search key
 * and type, appends each entry to secondList as an Attachment, and posts a result code to the
 * dialog's handler.
 */
package com.welvelio.edu.noteshare.dialog;

import com.welvelio.edu.noteshare.model.Attachment;

import org.json.JSONArray;
import org.json.JSONObject;

class PageFetchTask implements Runnable{
	
	final FilePickerDialog owner;
	private String response;
	private int pageIndex = -1;
	
	public PageFetchTask(FilePickerDialog dialog, int pageId){
		super();
		owner = dialog;
		this.pageIndex = pageId;
	}
	
	public void run() {
		try {
			if(pageIndex >= 0){
				response = owner.dataManager.getFilePages(pageIndex);
			}else{
				response = owner.dataManager.getFileList(owner.searchKey, owner.fileType);
			}
			if(response != null && !"".equals(response)){
				JSONObject pics = new JSONObject(response);
				if("1".equals(pics.getString("result"))){
					JSONArray details = pics.getJSONArray("data");
					int length = details.length();
					for(int i = 0; i < length; i ++){
						JSONObject obj = details.getJSONObject(i);
						owner.currentPage = new Attachment();
						owner.currentPage.setUrl(obj.getString("simg"));
						owner.currentPage.setMimeType(obj.getString("img"));
						owner.secondList.add(owner.currentPage);
					}
				}
			}
			// 5 shows secondList, 6 reports nothing found; any exception, such as a malformed
			// response or a missing key, posts 3.
			if(owner.secondList != null && owner.secondList.size() > 0){
				owner.handler.sendEmptyMessage(5);
			}else{
				owner.handler.sendEmptyMessage(6);
			}
		} catch (Exception e) {
			owner.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
	
}
