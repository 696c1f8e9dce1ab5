/*
 * Starts a version check thread, then posts to the UI handler so the pull-to-refresh listener is
 * attached on the handler's thread instead of this one.
 */
package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.util.VersionCheckThread;

class VideoLoadThread extends Thread {
    final VideoActivity activity;
    VideoLoadThread(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new VersionCheckThread(activity, activity.uiHandler)
                .start();

        // Setup pull to refresh function:
        activity.uiHandler.post(new VideoRefreshSetupRunnable(this));
    }
}
