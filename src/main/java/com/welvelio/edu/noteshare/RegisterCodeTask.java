/*
 * Requests a registration code for activity.account with purpose "reg" and reports the outcome.
 * The background step stores the reply's result. When the reply includes a code, it also keeps
 * that code in expectedCode and posts 0 so the handler starts the countdown. The UI step then
 * chooses a toast from result.
 */
package com.welvelio.edu.noteshare;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCodeTask extends AsyncTask {
	final RegisterOneActivity activity;
	RegisterCodeTask(RegisterOneActivity activity){
		this.activity=activity;
	}

	protected void showRegisterResult(String[] result) {

		// Result "491" shows nothing, and "492" and "496" each have their own message. Any other
		// value shows the generic failure, including "0" from a null or malformed reply.
		if ("1".equals(activity.result)) {
			activity.showToast(R.string.sendCodeSuccess);

		} else if ("491".equals(activity.result)) {

		} else if ("492".equals(activity.result)) {
			activity.showToast(R.string.attrErrorReg);
		} else if ("496".equals(activity.result)) {
			activity.showToast(R.string.attrInvalidErr);
		} else {
			activity.showToast(R.string.sendCodeFail);
		}
	}

	protected String[] requestRegisterCode(Void... params) {
		try {
			// 获取验证码
			String json = activity.userManager.requestCode(	activity.account, "reg",
					null);
			if (json != null) {
				JSONObject profile_json = new JSONObject(json);
				activity.result = profile_json.getString("result");
				// expectedCode is stored and the countdown started only when the reply has a code
				// field.
				if (profile_json.has("code")) {
					activity.expectedCode = profile_json.getString("code");
					activity.codeHandler
							.sendEmptyMessage(0);
					activity.showToast(R.string.send_code_success);
				} else
					activity.showToast(R.string.code);
			} else
				activity.result = "0";
		} catch (JSONException e) {
			activity.result = "0";
			e.printStackTrace();
		}
		// Hides the loading indicator that RegisterHandler showed before execute, before the
		// result toast appears.
		activity.dismissLoading();
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast only holds because the caller passes new Void[0].
		return requestRegisterCode((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRegisterResult((String[])result);
	}

}
