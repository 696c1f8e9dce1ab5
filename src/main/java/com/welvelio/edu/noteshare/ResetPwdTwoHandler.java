/*
 * Shows the outcome of a password reset on the main thread. Message 4 means success: every
 * ResetPwdTwoActivity is closed, and the login page opens prefilled with the user name and new
 * password. Messages 5 and 6 only show a toast.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

/**
 * 重置密码处理事件
 */

class ResetPwdTwoHandler extends Handler {

	final ResetPwdTwoActivity activity;

	ResetPwdTwoHandler(final ResetPwdTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {

		case 4:
			activity.showToast(R.string.three24);
			ActivityStack.getInstance().finishActivitiesOfClass(
					ResetPwdTwoActivity.class);
			final Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("phone", activity.userName);
			intent.putExtra("pwd", activity.password);
			activity.startActivity(intent);
			ActivityStack.getInstance().finishAndRemove(activity);// 结束当前页面
			break;

		case 5:
			activity.showToast(R.string.three25);
			break;

		case 6:
			activity.showToast(R.string.error496);
			break;
		}
		// Runs for every message, including codes not listed above.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}// ~ {@link ResetPwdTwoHandler}
