/*
 * Fetches the file list for the dialog's search key and type on its own thread, appends each entry
 * to firstList, and posts 2 when it has items, 6 when empty or 3 on any exception.
 */
package com.welvelio.edu.noteshare.dialog;

import com.welvelio.edu.noteshare.model.Attachment;

import org.json.JSONArray;
import org.json.JSONObject;

class PageListLoader extends Thread{

	final FilePickerDialog owner;
	
	PageListLoader(FilePickerDialog dialog){
		super();
		owner = dialog;
	}
	
	@Override
	public void run() {
		try {
			String json = owner.dataManager.getFileList(owner.searchKey, owner.fileType);
			// An empty string passes this check and makes the JSONObject constructor throw, so it
			// ends as code 3.
			if(json != null){
				JSONObject pics = new JSONObject(json);
				if("1".equals(pics.getString("result"))){
					JSONArray details = pics.getJSONArray("data");
					int length = details.length();
					for(int i = 0; i < length; i ++){
						JSONObject obj = details.getJSONObject(i);
						owner.currentPage = new Attachment();
						// The file id is kept in the size field, where ImageItemClickListener
						// reads it back.
						owner.currentPage.setSize(obj.getInt("id"));
						owner.currentPage.setUrl(obj.getString("simg"));
						owner.currentPage.setMimeType(obj.getString("img"));
						owner.firstList.add(owner.currentPage);
					}
				}
			}
			if(owner.firstList != null && owner.firstList.size() > 0){
				owner.handler.sendEmptyMessage(2);
			}else{
				owner.handler.sendEmptyMessage(6);
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.sendEmptyMessage(3);
		}
	}
	
}
