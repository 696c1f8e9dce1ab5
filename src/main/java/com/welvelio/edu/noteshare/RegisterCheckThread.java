package com.welvelio.edu.noteshare;

import android.os.Message;

import org.json.JSONObject;

class RegisterCheckThread extends Thread {
	final RegisterOneActivity activity;
	RegisterCheckThread(RegisterOneActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			String json = activity.api.checkPhone(activity.phone);
			if (json != null) {
				JSONObject profile_json = new JSONObject(json);
				activity.result = profile_json.getString("result");
				if ("1".equals(activity.result)) {
					activity.registerHandler.sendEmptyMessage(4);
				} else {
					Message msg = activity.registerHandler.obtainMessage();
					msg.what = 5;
							msg.obj = profile_json.get("errorMsg");
					activity.registerHandler.sendMessage(msg);
				}
			} 
		} catch (Exception e) {
			activity.registerHandler.sendEmptyMessage(5);
			e.printStackTrace();
		}
	}

}
