/*
 * Dialog key listener for the video player. A back key press dismisses the dialog and then
 * finishes the player activity through the shared activity stack.
 */
package com.welvelio.edu.noteshare.player;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    DialogKeyListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {

        if(keyCode==KeyEvent.KEYCODE_BACK){
            dialog.dismiss();
            ActivityStack.getInstance().finishAndRemove(activity);
        }
        // Returning false leaves the key event unconsumed, so the dialog's own key handling still
        // runs after this one.
        return false;
    }
    private final VideoPlayerActivity activity;
}
