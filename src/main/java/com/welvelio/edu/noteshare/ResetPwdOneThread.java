/*
 * Checks the entered account name against the server on a worker thread and reports to the
 * activity's countdown handler. Result "1" sends message 5 carrying errorMsg, and any other result
 * sends an empty message 4. An exception sends an empty message 5 whose obj is null, and a null
 * response sends nothing.
 */
package com.welvelio.edu.noteshare;

import android.os.Message;

import org.json.JSONObject;

/**
 * 获取验证码线程
 * 
 * 
 */

class ResetPwdOneThread extends Thread {

	final ResetPwdOneActivity activity;

	ResetPwdOneThread(final ResetPwdOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			final String responseString = activity.userManager
					.checkAccount(activity.userName);
			if (responseString != null) {
				final JSONObject object = new JSONObject(responseString);
				activity.resultCode = object.getString("result");
				if ("1".equals(activity.resultCode)) {
					final Message msg = activity.countdownHandler
							.obtainMessage();
					msg.what = 5;
					msg.obj = object.get("errorMsg");
					activity.countdownHandler.sendMessage(msg);
				} else
					activity.countdownHandler
							.sendEmptyMessage(4);
			}
		} catch (final Exception e) {
			activity.countdownHandler
					.sendEmptyMessage(5);
			e.printStackTrace();
		}
	}
}// ~ {@link ResetPwdOneThread}
