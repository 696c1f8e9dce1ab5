/*
 * Dismisses the video screen's loading dialog on every key event, then returns false so the
 * dialog's own key handling still runs.
 */
package com.welvelio.edu.noteshare;

import android.content.DialogInterface;
import android.view.KeyEvent;

class VideoDialogKeyListener implements DialogInterface.OnKeyListener {
    final VideoActivity activity;
    VideoDialogKeyListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        activity.loadingDialog.dismiss();
        return false;
    }
}
