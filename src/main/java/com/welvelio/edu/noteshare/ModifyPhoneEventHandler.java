/*
 * Receives SMS SDK callbacks for the phone-change screen. A result of -1 with event 3 starts the
 * activity's submitTask on a new thread. Any other result shows the send-failure toast and hides
 * the loading indicator.
 */
package com.welvelio.edu.noteshare;

import cn.smssdk.EventHandler;

class ModifyPhoneEventHandler extends EventHandler {
	final ModifyPhoneActivity activity;
	ModifyPhoneEventHandler(ModifyPhoneActivity activity){
		this.activity=activity;
	}
	@Override
	public void afterEvent(int event, int result, Object data) {
		if(result == -1) {
			// 提交验证码成功
			if(event == 3) {
				new Thread(activity.submitTask).start();
			}
		}
		else{
			// Exceptions from these UI calls are caught and only logged, so the callback itself
			// does not throw them.
			try {
				activity.showToast(R.string.send_code_fail);
				activity.dismissLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
