package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.ui.SideMenuListener;

/**
 * StartApp Progress
 * 
 * 
 */
class StartAppProgressListener implements SideMenuListener {

	final StartAppActivity activity;

	StartAppProgressListener(final StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void updateProgress(final String message) {
		activity.loadingDialog.getMessageView().setText(message);
	}

}
