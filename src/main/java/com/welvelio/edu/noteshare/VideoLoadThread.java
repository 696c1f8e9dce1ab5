package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.util.VersionCheckThread;

class VideoLoadThread extends Thread {
    final VideoActivity activity;
    VideoLoadThread(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new VersionCheckThread(activity, activity.handler6)
                .start();

        // Setup pull to refresh function:
        activity.handler6.post(new VideoRefreshSetupRunnable(this));
    }
}
