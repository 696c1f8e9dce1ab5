/*
 * Submits the registration request on a background thread and turns the server reply into messages
 * for the activity's handler. It posts 1 when the result is "1" and 3 with errorMsg when it is
 * "0". It posts 2 for a null reply, an unknown result or an exception.
 */
package com.welvelio.edu.noteshare;

import android.os.Message;

import com.welvelio.edu.noteshare.model.NoteDetail;

import org.json.JSONObject;

class RegisterSubmitThread extends Thread {
	final RegisterTwoActivity activity;
	private NoteDetail request;
	public RegisterSubmitThread(RegisterTwoActivity activity,NoteDetail request) {
		this.activity = activity;
		this.request=request;
	}

	@Override
	public void run() {
		try {
			String json = activity.userManager.registerUser(request);
			if (json == null) {// 服务器出错
				activity.handler.sendEmptyMessage(2);
			} else {
				JSONObject profile_json = new JSONObject(json);
				String result = profile_json.getString("result");
				if ("1".equals(result)) {
					activity.handler.sendEmptyMessage(1);

				} else if ("0".equals(result)) {

					// getString throws if errorMsg is missing, so that case lands in the catch and
					// posts 2.
					String message = profile_json.getString("errorMsg");
					Message msg = activity.handler.obtainMessage();
					msg.obj = message;
					msg.what = 3;
					activity.handler.sendMessage(msg);
				} else if ("513".equals(result)) {
					// Result "513" is handled here with a phone-in-use toast and dismissLoading,
					// and no message is posted.
					activity.showToast(R.string.phone_isUsed);
					activity.dismissLoading();
				} else {
					activity.handler.sendEmptyMessage(2);
				}

			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(2);
		}
	}

}
