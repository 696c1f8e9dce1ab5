/*
 * Switches the title to allNotes, stores 0 in the shared AppSettings.count, then closes the popup;
 * the sibling listeners use 1 and 2.
 */
package com.welvelio.edu.noteshare;

import android.view.View;

import com.welvelio.edu.noteshare.session.AppSettings;

class VideoFilterListener0 implements View.OnClickListener {
    final VideoActivity activity;
    VideoFilterListener0(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleText
                .setText(R.string.allNotes);
        AppSettings.count = 0;
        activity.dismissPopup();
    }
}
