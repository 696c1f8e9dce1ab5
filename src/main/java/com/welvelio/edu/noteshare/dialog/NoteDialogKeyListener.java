/*
 * Key listener for NoteEditDialog that consumes a back event with repeat count 0, so back does not
 * close the dialog; other keys and repeated back events pass through.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * disable back button
 * 
 */
class NoteDialogKeyListener implements DialogInterface.OnKeyListener {
    final NoteEditDialog dialog;

    NoteDialogKeyListener(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            return true;
        }

        return false;
    }
}
