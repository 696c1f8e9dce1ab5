/*
 * Reacts on the main thread to login outcomes posted to it. A failure message shows its text. A
 * success shows its text, sets the global login flags and opens VideoClaimActivity or the menu,
 * depending on whether local videos exist. It then syncs user settings and closes the login page.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.special.ResideMenus.MenuActivity;

/**
 * 登录处理事件
 * 
 * 
 */

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Messages arriving while loggedIn is false are dropped entirely, including the dialog
		// dismissal below.
		if (activity.loggedIn) {
			switch (msg.what) {
			case 2: // 登录失败
				activity.showToast(msg.obj.toString());
				break;

			case 1: // 校验成功
				activity.showToast(msg.obj.toString());
				AppSettings.isLoggedIn = true;
				AppSettings.loginRefresh = true;
				if (activity.hasLocalVideos()) {
					final Intent intent = new Intent(activity, VideoClaimActivity.class);
					// False here, while StartAppHandler passes true for the same extra.
					intent.putExtra("isStartAppActivity", false);
					activity.startActivity(intent);
				} else {
					final Intent intent = new Intent(activity, MenuActivity.class);
					activity.startActivity(intent);
				}
				activity.syncUserSettings();
				ActivityStack.getInstance().finishAndRemove(activity); // 结束登录页面
				break;
			}

			// Reached for every message code while logged in, so the dialog closes even for codes
			// not handled above.
			if (activity.dialog != null && activity.dialog.isShowing())
				activity.dialog.dismiss();
		}
	}
}// ~ {@link LoginHandler}
