/*
 * Changes the signed-in user's password in two steps. The background step sends the old and new
 * passwords through userManager and stores the reply's result in the activity's resultCode. The UI
 * step then maps that code to a toast. resultCode on the activity is what carries the outcome from
 * one step to the other.
 */
package com.welvelio.edu.noteshare;

import android.os.AsyncTask;

import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.fremework.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

class ModifyPwdTask extends AsyncTask {
	final ModifyPwdActivity activity;
	ModifyPwdTask(ModifyPwdActivity activity){
		this.activity=activity;
	}

	protected void showPasswordResult(String[] result) {
		/**
		 * 1：成功 501：旧密码与新密码相同 502：旧密码与数据库中密码不一致
		 * 
		 * */
		if ("1".equals(activity.resultCode)) {
			// The in-memory user and the local T_USER row are both updated, so the local copies
			// match the new password before the screen closes.
			AppConfig.getInstance().getCurrentUser().savePassword(activity.newPwd);
			DatabaseHelper.getInstance().getDatabase().execSQL("update T_USER set USER_PWD=? where USER_ID=?",
					new Object[] { activity.newPwd, AppConfig.getInstance().getCurrentUser().getUserId() });
			activity.showToast(R.string.modifypassword_success);
			ActivityStack.getInstance().finishAndRemove(activity);
		} else if ("501".equals(activity.resultCode)) {
			activity.showToast(R.string.isSamePwd);
		} else if ("502".equals(activity.resultCode)) {
			activity.showToast(R.string.modifypassword_fail);
		} else {
			activity.showToast(R.string.modifypassword_fail);
		}
		// Runs for every outcome, including success, where the activity has already been finished.
		activity.dismissLoading();
	}

	protected String[] submitPasswordChange(Void... params) {
		try {
			String json = activity.userManager.changePassword(AppConfig.getInstance().getCurrentUser().getUserId(), activity.oldPwd, activity.newPwd);
			// A null reply leaves resultCode unchanged, so whatever value it held before decides
			// the toast.
			if (json != null) {
				JSONObject profile_json = new JSONObject(json);
				activity.resultCode = profile_json.getString("result");
			}
		} catch (JSONException e) {
			// A malformed reply or a missing result key becomes "0", which falls through to the
			// generic failure toast.
			activity.resultCode = "0";
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The raw AsyncTask signature is adapted with a cast. The cast only holds when execute
		// receives a Void array such as new Void[0].
		return submitPasswordChange((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showPasswordResult((String[])result);
	}

}
