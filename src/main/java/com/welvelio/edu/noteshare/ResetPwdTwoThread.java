/*
 * Sends the new password to the server on a worker thread and turns the reply into a message for
 * the activity's handler.
 */
package com.welvelio.edu.noteshare;

import org.json.JSONObject;

/**
 * 重置密码线程
 * 
 * 
 */

class ResetPwdTwoThread extends Thread {

	final ResetPwdTwoActivity activity;
	/**
	 * The password that is sent; it comes from the caller rather than from the activity.
	 */
	private String password;

	public ResetPwdTwoThread(final ResetPwdTwoActivity activity,
			String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public void run() {
		String jsonStr;
		try {
			jsonStr = activity.manager.resetPassword(activity.userName, password);

			if (jsonStr == null)
				activity.handler
						.sendEmptyMessage(5);
			else {
				final JSONObject object = new JSONObject(jsonStr);
				final String result = object.getString("result");
				// Result "1" maps to message 4 and "522" to message 6. "521", any other result, a
				// null reply and any exception all map to message 5.
				if ("1".equals(result))
					activity.handler
							.sendEmptyMessage(4);
				else if ("521".equals(result))
					activity.handler.sendEmptyMessage(5);
				else if ("522".equals(result))
					activity.handler.sendEmptyMessage(6);
				else
					activity.handler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(5);
		}
	}
}// ~ {@link ResetPwdTwoThread}
