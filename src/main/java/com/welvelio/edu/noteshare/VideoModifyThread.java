/*
 * Runs the activity's saveVideo on a new background thread.
 */
package com.welvelio.edu.noteshare;

class VideoModifyThread extends Thread {
    final VideoModifyActivity activity;

    VideoModifyThread(VideoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveVideo();
    }
}
