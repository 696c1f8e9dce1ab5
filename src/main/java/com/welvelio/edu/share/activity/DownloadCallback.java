package com.welvelio.edu.share.activity;

import com.welvelio.edu.noteshare.R;

class DownloadCallback extends com.c.a.d.a.d {

	DownloadCallback(VersionActivity activity) {
		this.activity = activity;
	}

	final VersionActivity activity;

	@Override
	public void a(long total, long current, boolean flag) {
		super.a(total, current, flag);
	}

	/**
	 * Failure path: the loading indicator is dismissed so it does not stay on screen.
	 */
	@Override
	public void a(com.c.a.c.b_2 error, String msg) {
		error.printStackTrace();
		activity.showToast(R.string.toast_download_failed);
		activity.dismissLoading();
	}

	/**
	 * Success path: the toast is shown and the loading indicator dismissed before installApk is
	 * called.
	 */
	@Override
	public void a(com.c.a.d.h response) {
		activity.showToast(R.string.toast_download_success);
		activity.dismissLoading();
		activity.installApk();
	}
}
