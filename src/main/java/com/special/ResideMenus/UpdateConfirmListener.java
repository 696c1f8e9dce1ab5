package com.special.ResideMenus;

import android.content.DialogInterface;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.util.FileUtils;

/**
 * 立即更新: downloads the new APK; DownloadCallback dismisses the loading and installs it.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	UpdateConfirmListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (FileUtils.isNetworkConnected(activity.getApplicationContext())) {
			activity.showLoading(R.string.update_downloading);
			activity.downloadApk();
		} else {
			activity.showToast(R.string.network_not_connected);
		}
	}
}
