/*
 * Toggles a claim list row's selection. The row's check mark visibility and the adapter's
 * selection map entry for that position flip together, so the map follows what the user sees.
 */
package com.welvelio.edu.noteshare;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class VideoClaimItemClickListener implements AdapterView.OnItemClickListener {
    final VideoClaimActivity activity;

    VideoClaimItemClickListener(VideoClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageView selectionMark = (ImageView) view
                .findViewById(R.id.videoSelected);
        // Any visibility other than INVISIBLE, including GONE, is treated as selected and becomes
        // unselected.
        if (selectionMark.getVisibility() == View.INVISIBLE) {
            selectionMark.setVisibility(View.VISIBLE);
            activity.claimAdapter.getSelection().put(position,
                    true);
        } else {
            selectionMark.setVisibility(View.INVISIBLE);
            activity.claimAdapter.getSelection().put(position,
                    false);
        }
    }
}
