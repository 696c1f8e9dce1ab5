/*
 * Share button handler. If webUrl is already set, for example by message 22, it shows the share
 * popup at the clicked view. Otherwise it sends message 1000, which starts the share flow.
 */
package com.welvelio.edu.noteshare.player;

import android.view.View;

import com.welvelio.edu.noteshare.dialog.SharePopup;

class WebUrlClickListener implements View.OnClickListener {
    WebUrlClickListener(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webUrl != null && !"".equals(activity.webUrl)) {
            new SharePopup(activity, activity.shareController, activity.anchorView.getMeasuredHeight()).showAt(view, activity);
        } else {
            activity.handler.sendEmptyMessage(1000);
        }
    }
    private final VideoPlayerActivity activity;
}
