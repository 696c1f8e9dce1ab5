/*
 * Checks on a background thread whether the registration account is available. A result of "1"
 * posts 4 to codeHandler, which then requests a code. Any other result posts 5 with the reply's
 * errorMsg, or with null if the reply has none.
 */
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
			String json = activity.userManager.checkAccount(activity.account);
			if (json != null) {
				JSONObject profile_json = new JSONObject(json);
				// The result field is shared with RegisterCodeTask, which later overwrites it with
				// the reply to the code request.
				activity.result = profile_json.getString("result");
				if ("1".equals(activity.result)) {
					activity.codeHandler.sendEmptyMessage(4);
				} else {
					Message msg = activity.codeHandler.obtainMessage();
					msg.what = 5;
							msg.obj = profile_json.optString("errorMsg", null);
					activity.codeHandler.sendMessage(msg);
				}
			} 
		} catch (Exception e) {
			// Any exception, including a missing result key, posts 5 without text.
			activity.codeHandler.sendEmptyMessage(5);
			e.printStackTrace();
		}
	}

}
