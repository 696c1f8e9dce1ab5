/*
 * Relays SMS SDK callbacks for the first registration step. A result of -1 with event 3 moves on
 * through goToRegisterTwo. Any other result resets the countdown, and exceptions from that reset
 * are only logged.
 */
package com.welvelio.edu.noteshare;

import cn.smssdk.EventHandler;

class RegisterEventHandler extends EventHandler {
	final RegisterOneActivity activity;
	RegisterEventHandler(RegisterOneActivity activity){
		this.activity=activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		if (result == -1) {
			// 提交验证码成功
			if (event == 3) {
				activity.goToRegisterTwo();
			}
		} else {
			try {
				activity.resetCountdown();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
