/*
 * Requests a verification code for the activity's email on a background thread and reports the
 * outcome on the main thread. fetchCode stores the server's result code and expected code on the
 * activity and starts the countdown. showResult then reads that stored result code to pick an
 * error toast, and closes the loading dialog.
 */
package com.welvelio.edu.noteshare;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码
 * 
 * 
 */
class ResetPwdOneTask extends AsyncTask<Void, String, String[]> {

	final ResetPwdOneActivity activity;

	ResetPwdOneTask(final ResetPwdOneActivity activity) {
		this.activity = activity;
	}

	/** 验证码请求处理结果展示 */
	protected void showResult(final String[] result) {

		// There is no toast for results "1" and "491". Results "492" and "496" have their own
		// messages, and any other value shows error83, including the "0" set on a JSON parse
		// error. If the response was null, resultCode keeps its previous value.
		if (!"1".equals(activity.resultCode) && !"491".equals(activity.resultCode))
			if ("492".equals(activity.resultCode))
				Toast.makeText(activity, R.string.error492, Toast.LENGTH_SHORT)
						.show();
			else if ("496".equals(activity.resultCode))
				Toast.makeText(activity, R.string.error496, Toast.LENGTH_SHORT)
						.show();
			else
				Toast.makeText(activity, R.string.error83, Toast.LENGTH_SHORT)
						.show();
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}

	/** 请求获取验证码 */
	protected String[] fetchCode(final Void... v) {
		try {
			final String jsonStr = activity.userManager.requestCode(activity.email, "fag",
					null);
			if (jsonStr != null) {
				final JSONObject object = new JSONObject(jsonStr);
				activity.resultCode = object.getString("result");
				// Only a response carrying a code starts the countdown with message 0; without
				// one, the send-failure toast is shown instead.
				if (object.has("code")) {
					activity.expectedCode = object.getString("code");
					activity.countdownHandler
							.sendEmptyMessage(0);
					activity.showToast(R.string.retreive_code);
				} else
					activity.showToast(R.string.email_send_failure);
				activity.dismissLoading();
			}
		} catch (JSONException e) {
			activity.resultCode = "0";
			e.printStackTrace();
		}
		// The result is always null; showResult reads activity fields, not its argument.
		return null;
	}

	@Override
	protected String[] doInBackground(final Void... v) {
		return fetchCode(v);
	}

	@Override
	protected void onPostExecute(final String[] result) {
		showResult(result);
	}

}// ~ {@link ResetPwdOneTask}
