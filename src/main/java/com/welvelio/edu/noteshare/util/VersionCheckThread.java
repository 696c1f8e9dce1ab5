/*
 * Fetches the app version from the server on its own thread. It expects JSON whose "result" is "1"
 * and whose "data" holds "version" and "content". It copies these into a Keyword and stores it in
 * AppConfig.
 */
package com.welvelio.edu.noteshare.util;

import android.content.Context;
import android.os.Handler;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.model.Keyword;
import com.welvelio.edu.noteshare.session.AppConfig;

import org.json.JSONObject;

public class VersionCheckThread extends Thread {

	private ApiClient service;
	private Keyword versionInfo=null;
	private Context context=null;
	private Handler handler=null;
	
	public VersionCheckThread(Context context,Handler handler) {
		this.context=context;
		this.handler=handler;
		this.service = ApiClient.getInstance();
	}

	private void fetchVersion() throws Exception {
		String response = service.getVersionInfo(context);
		// A null response or any other result code throws, run prints the exception, and the
		// version info stays unset.
		if(response==null) throw new Exception("获取版本信息失败");
		JSONObject object=new JSONObject(response);
		if("1".equals(object.getString("result"))){
			object=object.getJSONObject("data");
			this.versionInfo=new Keyword();
			versionInfo.setWord(object.getString("version"));
			versionInfo.setContent(object.getString("content"));
			AppConfig.getInstance().setVersionInfo(versionInfo);
		}else throw new Exception("获取版本信息失败");
	}
	 
	@Override
	public void run() {
		try {
			fetchVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
