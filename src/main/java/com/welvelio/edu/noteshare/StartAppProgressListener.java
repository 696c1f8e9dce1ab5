/*
 * Forwards progress text into the message view of the start activity's loading dialog.
 */
package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.ui.ProgressListener;

/**
 * StartApp Progress
 * 
 * 
 */
class StartAppProgressListener implements ProgressListener {

	final StartAppActivity activity;

	StartAppProgressListener(final StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void updateProgress(final String message) {
		// Touches a view, so it must be called on the main thread, and loadingDialog must already
		// exist.
		activity.loadingDialog.getMessageView().setText(message);
	}

}
