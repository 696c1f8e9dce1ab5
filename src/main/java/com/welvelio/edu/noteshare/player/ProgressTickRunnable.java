/*
 * Updates the elapsed time and progress bar once a second. Elapsed time is now minus
 * playStartTime, plus playOffset. For example, a start 3000 ms ago with offset 10000 shows 13000
 * ms. At or past totalDuration it shows the total, zeroes the bar, stops and resets playback, and
 * clears the offset. Otherwise it re-posts itself for one second later.
 */
package com.welvelio.edu.noteshare.player;

import com.welvelio.edu.noteshare.util.DateUtils;

class ProgressTickRunnable implements Runnable {
    final VideoPlayerActivity activity;

    ProgressTickRunnable(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        if (((System.currentTimeMillis() - activity.playStartTime) + activity.playOffset) >= activity.totalDuration) {
            activity.timeText.setText(DateUtils.formatDuration(activity.totalDuration));
            activity.progressBar.setProgress(0);
            activity.stopPlayback();
            activity.resetPlayerState();
            activity.playOffset = 0L;
        } else {
            activity.timeText.setText(DateUtils.formatDuration((System.currentTimeMillis() - activity.playStartTime) + activity.playOffset));
            activity.progressBar.setProgress((int) ((System.currentTimeMillis() - activity.playStartTime) + activity.playOffset));
            activity.uiHandler.postDelayed(this, 1000L);
        }
    }
}
