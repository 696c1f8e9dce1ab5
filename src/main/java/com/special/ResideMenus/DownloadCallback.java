package com.special.ResideMenus;

import com.welvelio.edu.noteshare.R;

/**
 * Result of the APK download: failure only tells the user, success installs the file.
 */
class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	final MenuActivity activity;

	DownloadCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		error.printStackTrace();
		activity.dismissLoading();
		activity.showToast(R.string.update_download_failed);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		activity.dismissLoading();
		activity.installApk();
	}
}
