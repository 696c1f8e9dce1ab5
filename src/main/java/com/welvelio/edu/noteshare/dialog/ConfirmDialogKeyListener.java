package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.welvelio.edu.noteshare.player.NotePlayerActivity;

/**
 * Blocks the back key for the confirm dialog, except on the note player where back cancels it.
 */
class ConfirmDialogKeyListener implements OnKeyListener {
	final ConfirmDialog dialog;

	ConfirmDialogKeyListener(ConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent keyEvent) {
		// On the note player, back reaches the default handling, which cancels the dialog.
		if ((this.dialog.activity instanceof NotePlayerActivity) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			return false;
		}
		// Elsewhere, the first back event is consumed; repeats pass through.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0))
			return true;
		return false;
	}

}
