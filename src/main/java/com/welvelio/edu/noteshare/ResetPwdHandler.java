package com.welvelio.edu.noteshare;

import android.os.Handler;
import android.os.Message;

/**
 * UI-thread handler for the first reset-password step. The if-chain handles message 0 by starting
 * the countdown and message 1 by showing cachedValue as the country name. The switch after it
 * handles 4 by starting ResetPwdOneTask behind a loading indicator, and 5 by showing a failure
 * toast.
 */
class ResetPwdHandler extends Handler {
	final ResetPwdOneActivity activity;
	ResetPwdHandler(ResetPwdOneActivity activity){
		this.activity=activity;
	}

@Override
public void handleMessage(Message msg) {
	if (msg.what == 0) {
		activity.sendCodeButton.setEnabled(false);
		activity.handler.postDelayed(activity.countdownTask, 1000);// 开启线程倒计时验证码有效时间
	} else if (msg.what == 1) {
		activity.countryNameView.setText(activity.cachedValue);
	}

	switch (msg.what) {

	case 4:// 检测电话号码成功，获取验证码
		activity.codeField.setText("");
		activity.showLoading(R.string.regist_verify_receiving);
		new ResetPwdOneTask(activity).execute(new Void[0]);
		break;
	case 5:
		// Any non-null obj selects the verification-error toast; the text it carries is not shown.
		if (msg.obj == null) {
			activity.showToast(R.string.vertify_fail);
		} else
			activity.showToast(R.string.vertify_error);
		activity.dismissLoading();
		break;

	}
}
}
