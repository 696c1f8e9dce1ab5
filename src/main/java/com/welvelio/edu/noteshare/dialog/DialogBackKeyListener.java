/*
 * Lets the Back key close a DownloadDialog, which is otherwise set to be not cancelable and so
 * would ignore Back.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener{
	final DownloadDialog owner;
	
	DialogBackKeyListener(DownloadDialog downloadDialog){
		this.owner=downloadDialog;
	}
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// This matches both the press and the release of Back, so dismiss can be called twice for
		// one tap.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.dismiss();
		}
		// Returning false leaves the event to normal handling, which does nothing more because the
		// dialog is not cancelable.
		return false;
	}
}
