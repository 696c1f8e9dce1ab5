/*
 * Dispatches start-up outcomes on the main thread to the start activity: go to login, enter the
 * app, continue start-up services or offer a version update. Codes not listed are ignored.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.dialog.ConfirmDialog;

/**
 * 启动应用处理事件
 * 
 * 
 */

class StartAppHandler extends Handler {

	final StartAppActivity activity;

	StartAppHandler(final StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message m) {
		switch (m.what) {
		case 1: // 跳转到登录页面
			activity.goToLogin();
			break;

		case 2:
			// With local videos, the claim page opens with isStartAppActivity true and the start
			// page finishes; the break inside the block skips enterMenu.
			if (activity.hasLocalVideos()) {
				final Intent intent = new Intent(activity, VideoClaimActivity.class);
				intent.putExtra("isStartAppActivity", true);
				activity.startActivity(intent);
				activity.finish();
				break;
			}
			activity.enterMenu();
			break;

		case 20:
		case 40: // offline "Update now": the start goes on
			activity.initServices();
			break;

		case 10: // 更新版本
			new ConfirmDialog(activity, null, activity.versionName)
					.show();
			break;

		case 30:
			activity.showToast("2131230964:30");
			activity.goToLogin();
			break;

		}
	}
}// ~ {@link StartAppHandler}
