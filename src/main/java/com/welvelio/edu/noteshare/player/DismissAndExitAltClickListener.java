/*
 * Click handler that closes the player's menu popup and then finishes the player activity through
 * the shared activity stack.
 */
package com.welvelio.edu.noteshare.player;

import android.view.View;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

class DismissAndExitAltClickListener implements View.OnClickListener {
    DismissAndExitAltClickListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed first, while the activity is still alive.
        activity.menuPopup.dismiss();
        ActivityStack.getInstance().finishAndRemove(activity);
    }
    private final VideoPlayerActivity activity;
}
