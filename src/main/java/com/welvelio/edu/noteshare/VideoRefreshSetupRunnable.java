/*
 * Attaches a VideoRefreshListener to the pull-to-refresh list; the listener reaches the activity
 * through this runnable's owning thread.
 */
package com.welvelio.edu.noteshare;

class VideoRefreshSetupRunnable implements Runnable {
    final VideoLoadThread owner;
    VideoRefreshSetupRunnable(VideoLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.pullRefreshList
                .setOnRefreshListener(new VideoRefreshListener(this));
    }
}
