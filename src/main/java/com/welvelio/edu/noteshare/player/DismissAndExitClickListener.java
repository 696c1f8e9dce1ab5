/*
 * Click handler that dismisses the player's menu popup and then removes and finishes the player
 * activity through the shared activity stack.
 */
package com.welvelio.edu.noteshare.player;

import android.view.View;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

class DismissAndExitClickListener implements View.OnClickListener {
    DismissAndExitClickListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        // The order matches DismissAndExitAltClickListener: popup first, then the activity.
        activity.menuPopup.dismiss();
        ActivityStack.getInstance().finishAndRemove(activity);
    }
    private final VideoPlayerActivity activity;
}
