/*
 * Menu click handler that flips playback using the activity's isPaused flag and then closes the
 * menu popup.
 */
package com.welvelio.edu.noteshare.player;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {
    PlayToggleClickListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPaused)
            activity.resumePlayback();
        else
            activity.pausePlayback();

        // The popup closes in both branches, after the pause or resume call.
        activity.menuPopup.dismiss();
    }

    private final VideoPlayerActivity activity;
}
