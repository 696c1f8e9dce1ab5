/*
 * Forwards any long press to activity.onEmptyAction, whatever the item, and returns false, leaving
 * the long press unconsumed.
 */
package com.welvelio.edu.noteshare;

import android.view.View;
import android.widget.AdapterView;

class VideoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final VideoActivity activity;

    VideoItemLongClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        activity.onEmptyAction();
        return false;
    }
}
