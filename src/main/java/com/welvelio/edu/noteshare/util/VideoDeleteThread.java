/*
 * Deletes the selected videos one by one. A video marked uploaded is first deleted on the server,
 * and only a result of "1" or "451" lets its row, its folder and its entry in the shared list go.
 * A video not uploaded is removed locally at once. Message 7 goes to the handler when the loop
 * ends.
 */
package com.welvelio.edu.noteshare.util;

import android.os.Handler;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoDeleteThread extends Thread {

	
	private List videos;
	private List selected;
	private ApiClient service;
	private Handler handler;
	private String userId;
	private String platform;

	public VideoDeleteThread(List videos,List selected,ApiClient service,Handler handler) {
		this.videos = videos;
		this.selected=selected;
		this.service=service;
		this.handler=handler;
	}

	public void run() {
		// An empty or null selection returns without sending message 7.
		if(selected==null||selected.size()<=0) return;
		List deletedVideos=new ArrayList();
		if(AppSettings.isLoggedIn){
			this.userId=AppConfig.getInstance().getCurrentUser().getUserId();
		}else{
			userId=AppSettings.androidId;
		}
		
		for (int i = 0; i < selected.size(); i++) {
			try{
			Note video = (Note) selected.get(i);
			if (video == null) continue;
			Map map = DatabaseUtil
					.queryMap("select NET_ID,ISUPLOAD from T_VIDEO where VIDEO_ID='" + String.valueOf(video.getNoteId()).replace("'", "''")+ "'");
			if (map != null&&"1".equals(map.get("ISUPLOAD"))) {
				if(AppConfig.getInstance().getCurrentUser()==null){ 
						// Without a current user, the platform falls back to "wetube".
						platform="wetube";
				}else{
					platform=AppConfig.getInstance().getCurrentUser().getUserType();
					}				
				String response = service.deleteRemoteVideo(userId,(String)map.get("NET_ID"),platform);
				if(response==null) continue;
				JSONObject json=new JSONObject(response);
				String result=json.getString("result");
				if(!"1".equals(result)&&!"451".equals(result)) continue;
			}
			boolean isSuccess=DatabaseUtil.executeSql("delete from T_VIDEO where VIDEO_ID='" + String.valueOf(video.getNoteId()).replace("'", "''")+ "'");
			if(isSuccess){
				FileUtils.deleteRecursive(AppConfig.getInstance().getNoteRootDir()+video.getCreateTime(), true);
				deletedVideos.add(video);
			}
			}catch(Exception ex){System.out.println("111");}
		}
		// The caller's list is changed only after the loop, on this thread.
		for(int i=0;i<deletedVideos.size();i++){
		videos.remove(deletedVideos.get(i));
		}
		handler.sendEmptyMessage(7);
	}
}
