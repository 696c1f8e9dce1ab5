package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Swallows the first back key press so the dialog is not cancelled by it.
 */
class ExportTypeKeyListener implements DialogInterface.OnKeyListener {
	/**
	 * Held but not read by onKey.
	 */
	final ExportTypeDialog dialog;

	ExportTypeKeyListener(ExportTypeDialog exportTypeDialog) {
		this.dialog = exportTypeDialog;
	}

	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent keyEvent) {
		// Key code 4 is the back key; only its first event is consumed, so auto-repeat events with
		// a repeat count above zero fall through.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0))
			return true;
		// Other keys return false and keep the dialog's default handling.
		return false;
	}

}
