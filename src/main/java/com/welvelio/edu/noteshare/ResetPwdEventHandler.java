package com.welvelio.edu.noteshare;

import android.content.Intent;

import cn.smssdk.EventHandler;

/**
 * Handles SMS SDK callbacks for the reset-password step. A result of -1 with event 3 opens
 * ResetPwdTwoActivity and passes the activity's userName. Any other result shows the send-failure
 * toast, and exceptions from that toast call are only logged.
 */
class ResetPwdEventHandler extends EventHandler {
	final ResetPwdOneActivity activity;
	ResetPwdEventHandler(ResetPwdOneActivity activity){
		this.activity=activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (result == -1) {
			// 提交验证码成功
			if (event == 3) {
				Intent intent = new Intent(activity, ResetPwdTwoActivity.class);
				intent.putExtra("userName", activity.userName);
				activity.startActivity(intent);
			}
		} else {
			try {

				activity.showToast(R.string.send_code_fail);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
