/*
 * Restores the more button's image to the video_menu drawable when the popup closes, decoding the
 * resource into a new bitmap on each dismiss.
 */
package com.welvelio.edu.noteshare;

import android.graphics.BitmapFactory;
import android.widget.PopupWindow;

class VideoPopupDismissListener implements PopupWindow.OnDismissListener {
    final VideoActivity activity;
    VideoPopupDismissListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.moreButton
                .setImageBitmap(BitmapFactory.decodeResource(
                        activity.getResources(),
                        R.drawable.video_menu));
    }
}
