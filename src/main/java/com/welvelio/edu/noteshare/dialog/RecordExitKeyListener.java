/*
 * Key listener for RecordExitDialog that consumes a back event with repeat count 0, keeping back
 * from closing the dialog, and passes other key events on.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * disable back button
 * 
 */
class RecordExitKeyListener implements DialogInterface.OnKeyListener {
    final RecordExitDialog dialog;

    RecordExitKeyListener(RecordExitDialog dialog) {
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
