/*
 * Dispatches the video list screen's UI work by message code. Several codes chain through this
 * handler. Codes 7, 19, 20, 21, 24, 25 and 27 queue 17 to close the loading dialog, and 7 and 19
 * queue 1 to reload the list. Code 19 also queues 22, which shares the selection unless the
 * activity is paused. The uploading flag is cleared by 19, 20 and 21, and code 18 checks it before
 * starting another upload.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.util.VideoLoader;
import com.welvelio.edu.share.activity.VideoShareActivity;

class VideoHandler extends Handler {
    final VideoActivity activity;
    VideoHandler(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The adapter is notified only after loadVideos, so the list redraws with the
                // reloaded data before it is re-enabled.
                activity.loadVideos();
                activity.listAdapter.notifyDataSetChanged();
                activity.slideListView.setEnabled(true);
                break;
            case 3:
                // Ends the pull-to-refresh animation without loading anything;
                // VideoRefreshListener sends this when an upload is running.
                activity.pullRefreshList.onRefreshComplete();
                break;
            case 6:
                activity.deletePending();
                break;
            case 7:
                // Queued messages run in order, so the reload in 1 runs before the dialog closes
                // in 17.
                this.sendEmptyMessage(1); // reload video data
                this.sendEmptyMessage(17); // dismiss loading dialog
                break;
            case 8:
                activity.listAdapter.notifyDataSetChanged();
                Intent intent = new Intent(activity,
                        VideoModifyActivity.class);
                intent.putExtra("video", activity.selectedVideo);
                activity.startActivity(intent);
                break;
            case 13:
                // Clears the static Note.debugEnabled flag, which is shared by every Note.
                Note.debugEnabled = false;
                break;
            case 15: // no network
                activity.showToast(R.string.connectFailed);
                break;
            case 17: // dismiss loading dialog
                activity.dismissLoading();
                break;
            case 18:
                // With uploads enabled and one already running, the request is refused and the
                // adapter redrawn; otherwise uploadSelected starts an upload.
                if (AppSettings.uploadEnabled && activity.uploading) {
                    activity.showToast(R.string.refreshBlocked);
                    activity.listAdapter
                            .notifyDataSetChanged()
                    ;
                } else {
                    activity.uploadSelected();
                }
                break;
            case 19:
                // The upload is finished, so the flag is cleared before reloading, closing the
                // dialog and going on to sharing through 22.
                activity.uploading = false;
                this.sendEmptyMessage(1); // reload video data
                this.sendEmptyMessage(17); // dismiss loading dialog
                this.sendEmptyMessage(22);
                break;
            case 20:
                activity.uploading = false;
                activity.showToast(R.string.flagUploadError);
                this.sendEmptyMessage(17); // dismiss loading dialog
                break;
            case 21:
                // dismiss loading dialog
                this.sendEmptyMessage(17);
                // set the flag
                activity.uploading = false;
                // Starts a VideoLoader thread with the activity's list, uiHandler and
                // showLoadingOnLoad, after the upload flag is cleared.
                new VideoLoader(activity.videoList,
                        activity.uiHandler,
                        activity, activity.showLoadingOnLoad, 1).start();
                break;
            case 22:
                // Sharing is skipped while the activity is paused.
                if (!activity.paused) {
                    activity.shareSelected();
                }
                break;
            case 24: // dismiss loading dialog and open the share screen
                this.sendEmptyMessage(17);
                Intent shareIntent = new Intent(activity,
                        VideoShareActivity.class);
                shareIntent.putExtra("video", activity.selectedVideo);
                activity.startActivity(shareIntent);
                break;
            case 25: // dismiss loading dialog and ask to try sharing again
                this.sendEmptyMessage(17);
                activity.showToast(R.string.trySharingAgain);
                break;
            case 26:
                activity.showLoading(R.string.flagVideoSharing);
                break;
            case 27: // dismiss loading dialog and show share failed
                this.sendEmptyMessage(17);
                activity.showToast(R.string.videoShareFailed);
                break;
            case 28:
                activity.showLoading(R.string.flagVideoLoading);
                // Cleared after the dialog is shown, so later VideoLoader runs started from 21
                // receive false.
                activity.showLoadingOnLoad = false;
                break;
            default:
                ;
        }
    }
}
