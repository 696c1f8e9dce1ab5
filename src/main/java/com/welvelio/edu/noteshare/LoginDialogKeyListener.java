/*
 * Handles key presses on the login dialog. A Back press cancels any pending login by clearing the
 * activity's logged-in and pending flags and stopping its submit thread, then dismisses the dialog
 * if it is showing.
 */
package com.welvelio.edu.noteshare;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoginDialogKeyListener implements DialogInterface.OnKeyListener {
    final LoginActivity activity;

    LoginDialogKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.pendingLogin) {
                activity.loggedIn = false;
                try {
                    activity.submitThread.stop();
                } catch (Exception ignored) {
                }
                activity.pendingLogin = false;
            }
            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog's own default Back
        // handling still runs.
        return false;
    }
}
