/*
 * UI-thread handler for the first registration step, driven by RegisterCheckThread (4, 5) and
 * RegisterCodeTask (0). A successful account check shows a loading indicator and starts
 * RegisterCodeTask. That task's reply posts 0, which clears the code field and starts the
 * one-second countdown. Any other message code is ignored.
 */
package com.welvelio.edu.noteshare;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	final RegisterOneActivity activity;
	RegisterHandler(RegisterOneActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String content = (String) msg.obj;
		switch (msg.what) {
		case 0:// 获取验证码成功
			activity.codeEdit.setText("");
			activity.codeEdit.setFocusable(true);
			activity.codeEdit.requestFocus();
			activity.sendCodeButton.setEnabled(false);
			activity.timerHandler
					.postDelayed(activity.countdownTask, 1000);// 开启线程倒计时验证码有效时间
			break;
	
		case 4:// 检测电话号码成功，获取验证码
			activity.codeEdit.setText("");
			activity.showLoading(R.string.regist_verify_receiving);
			new RegisterCodeTask(activity).execute(new Void[0]);
			break;
		case 5:// 检测电话号码失败
			// Null means the check failed or the reply had no errorMsg. When the server does send
			// text, it is replaced by the phone-exists toast.
			if (content == null) {
				activity.showToast(R.string.vertify_fail);
			} else
				activity.showToast(R.string.phone_exist);
			activity.dismissLoading();
			break;
		}

	}


}
