/*
 * Dialog button handler that starts the APK download through VersionActivity when the network is
 * connected, showing a checking message first. Without a network it only shows a
 * network-unavailable toast.
 */
package com.welvelio.edu.share.activity;

import android.content.DialogInterface;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.util.FileUtils;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	ConfirmClickListener(VersionActivity activity) {
		this.activity = activity;
	}

	final VersionActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (FileUtils.isNetworkConnected(activity.getApplicationContext())) {
			activity.showLoading(R.string.pb_message_checking);
			activity.downloadApk();
		} else {
			activity.showToast(R.string.toast_network_unavaliable);
		}
	}
};
