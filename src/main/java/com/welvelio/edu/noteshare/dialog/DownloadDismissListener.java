/*
 * When the download dialog closes, this marks the run cancelled and frees its thumbnail bitmap.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;

class DownloadDismissListener implements DialogInterface.OnDismissListener {
	final DownloadDialog owner;
	
	DownloadDismissListener(DownloadDialog d){
		owner=d;
	}
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Setting cancelled first stops the download loop and makes the handler drop messages that
		// are still queued.
		owner.cancelled = true;
		if (owner.screenshot != null) {
			owner.screenshot.recycle();
			owner.screenshot = null;
			System.gc();
		}
	}
}
