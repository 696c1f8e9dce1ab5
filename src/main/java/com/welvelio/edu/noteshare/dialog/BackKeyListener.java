/*
 * Blocks the first Back press from reaching a RecordNoteDialog by consuming every Back key event
 * whose repeat count is 0; all other key events are passed on for normal handling.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final RecordNoteDialog owner;
	BackKeyListener(RecordNoteDialog d){
		owner=d;
	}
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A repeat count of 0 is true for both the press and the release of a single Back tap, so
		// both are consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			return true;
		}

		return false;
	}
}
