package com.special.ResideMenus;

import com.welvelio.edu.noteshare.R;

/**
 * Result of the APK download: failure only tells the user, success installs the file.
 */
class DownloadCallback extends com.c.a.d.a.d {
	final MenuActivity activity;

	DownloadCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.c.a.c.b_2 error, String msg) {
		error.printStackTrace();
		activity.dismissLoading();
		activity.showToast(R.string.update_download_failed);
	}

	@Override
	public void a(com.c.a.d.h response) {
		activity.dismissLoading();
		activity.installApk();
	}
}
