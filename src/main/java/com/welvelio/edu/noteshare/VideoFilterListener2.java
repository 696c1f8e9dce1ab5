/*
 * Switches the title to myFriends, stores 2 in the shared AppSettings.count, then closes the
 * popup; the sibling listeners use 0 and 1.
 */
package com.welvelio.edu.noteshare;

import android.view.View;

import com.welvelio.edu.noteshare.session.AppSettings;

class VideoFilterListener2 implements View.OnClickListener {
    final VideoActivity activity;
    VideoFilterListener2(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText
                .setText(R.string.myFriends);
        AppSettings.count = 2;
        activity.dismissPopup();
    }
}
