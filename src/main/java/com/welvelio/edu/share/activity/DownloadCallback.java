/*
 * xUtils HTTP callback for the APK download, reporting back to VersionActivity. Failure prints the
 * error, shows a failure toast, and hides the loading indicator. Success shows a success toast,
 * hides the indicator, and then calls installApk.
 */
package com.welvelio.edu.share.activity;

import com.welvelio.edu.noteshare.R;

class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {

	DownloadCallback(VersionActivity activity) {
		this.activity = activity;
	}

	final VersionActivity activity;

	@Override
	public void onLoading(long total, long current, boolean flag) {
		super.onLoading(total, current, flag);
	}

	@Override
	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		error.printStackTrace();
		activity.showToast(R.string.toast_download_failed);
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		activity.showToast(R.string.toast_download_success);
		activity.dismissLoading();
		activity.installApk();
	}
}
