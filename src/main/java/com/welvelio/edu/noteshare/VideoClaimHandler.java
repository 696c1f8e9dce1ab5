/*
 * Reacts to the claim request's outcome. Code 0 opens VideoActivity, passing the start-activity
 * flag and the number of selected videos, then finishes this screen. Code 1 shows the claim
 * failure toast. Every message, known or not, closes the loading dialog.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

class VideoClaimHandler extends Handler {
    final VideoClaimActivity activity;
    VideoClaimHandler(VideoClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(activity, VideoActivity.class);
                intent.putExtra("isStartAppActivity", activity.fromAppActivity);
                intent.putExtra("claimVideoSize", activity.selectedVideos.size());
                activity.startActivity(intent);
                ActivityStack.getInstance().finishAndRemove(activity);
                break;
            case 1:
                activity.showToast(R.string.videoClaimFailed);
                break;
            default:
        }
        activity.dismissLoading();
    }
}
