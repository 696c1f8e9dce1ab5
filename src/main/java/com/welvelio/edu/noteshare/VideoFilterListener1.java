/*
 * Switches the title to myUploads, stores 1 in the shared AppSettings.count, then closes the
 * popup; the sibling listeners use 0 and 2.
 */
package com.welvelio.edu.noteshare;

import android.view.View;

import com.welvelio.edu.noteshare.session.AppSettings;

class VideoFilterListener1 implements View.OnClickListener {
    final VideoActivity activity;
    VideoFilterListener1(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText
                .setText(R.string.myUploads);
        AppSettings.count = 1;
        activity.dismissPopup();
    }
}
