/*
 * Checks on a background thread whether the new phone number is free before a code is sent. It
 * calls checkAccount and stores the reply's result in checkResult. If the result is "1" it posts
 * 4; otherwise it posts 5 with the reply's errorMsg, which is null if the reply has none.
 */
package com.welvelio.edu.noteshare;

import android.os.Message;

import org.json.JSONObject;

class ModifyPhoneSendCodeThread extends Thread {
	final ModifyPhoneActivity activity;
	ModifyPhoneSendCodeThread(ModifyPhoneActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
			try {
				String json = activity.userManager.checkAccount(activity.phoneNumber);
				// A null reply posts no message at all.
				if (json != null) {
					JSONObject profile_json = new JSONObject(json);
					activity.checkResult =profile_json.getString("result");
					if ("1".equals(activity.checkResult)) {
						activity.uiHandler.sendEmptyMessage(4);
					} else {
						Message msg = activity.uiHandler.obtainMessage();
						msg.what = 5;
						msg.obj = profile_json.optString("errorMsg", null);
						activity.uiHandler.sendMessage(msg);
					}
				} 
			} catch (Exception e) {
				// Any exception, including a reply with no result key (getString throws), posts 5
				// without text, and the handler reports that as a failed check.
				activity.uiHandler.sendEmptyMessage(5);
				e.printStackTrace();
			}

	}

}
