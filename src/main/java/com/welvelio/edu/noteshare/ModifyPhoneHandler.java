/*
 * Applies, on the UI thread, the messages posted by the phone-change workers: code sent (1, 4),
 * submit outcome (2, 3), number check failed (5), country name ready (6) and code errors (40004,
 * 40007). Message 4 queues message 1 and then asks the SMS SDK for a code. For that reason the
 * loading indicator stays up after 4 and is dismissed after every other message.
 */
package com.welvelio.edu.noteshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

import cn.smssdk.SMSSDK;

class ModifyPhoneHandler extends Handler {
	final ModifyPhoneActivity activity;
	ModifyPhoneHandler(ModifyPhoneActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// This is null when the sender posted an empty message; cases 3 and 5 read it to choose
		// which toast to show.
		String content=(String)msg.obj;
		switch (msg.what) {
		case 1:
			 		activity.codeEdit.setText("");
			 		activity.codeEdit.setFocusable(true);
			 		activity.codeEdit.requestFocus();
					activity.sendCodeButton.setEnabled(false);
					// 开启线程倒计时验证码有效时间
					activity.timerHandler.postDelayed(activity.resendTask, 1000);
			break;
		case 2:// 提交新电话号码成功
			activity.showToast(R.string.bindPhone_success);
			Intent data = new Intent();
			data.putExtra("phoneStr", activity.phoneNumber);
			activity.setResult(Activity.RESULT_OK, data);
			ActivityStack.getInstance().finishAndRemove(activity);
			break;
		case 3:// 提交新电话号码失败
			// Puts the user's previous number back so the local user object does not keep the
			// change that failed.
			activity.user.setPhone(activity.originalPhone);
			if (content == null) {
				activity.showToast(R.string.resetPhone_error);
			} else
				activity.showToast(content);
			break;
		case 4:// 检测电话号码成功，发送验证码
			// Message 1 is queued behind this one, so the code field is cleared and the countdown
			// starts after the toast and the SDK request below.
			activity.uiHandler.sendEmptyMessage(1);
			activity.showToast(activity.res.getString(R.string.send_code_success));
			SMSSDK.getSupportedCountries();
			SMSSDK.getVerificationCode(activity.phoneCode, activity.phoneNumber);
			break;
		case 5:// 检测电话号码失败
			// A null obj comes from an exception in the check thread or from a reply without
			// errorMsg. When the server does send text, it is replaced by the phone-exists toast.
			if (content == null) {
				activity.showToast(R.string.vertify_fail);
			} else
				activity.showToast(R.string.phone_exist);
			break;
		case 6:// 从分享参数表中获取国家电话代码对应的国家名
			activity.countryNameView.setText(activity.savedCountry);
			break;

		case 40004:
		case 40007:
			activity.showToast(R.string.verification_code_error);
			break;
	}
	// Message 4 keeps the loading indicator up because the code request it starts is still
	// pending. Every other message, including an unknown code, dismisses it.
	if(msg.what==4){
		//do nothing
	}else{
		activity.dismissLoading();
	}
	}

}
