/*
 * Handles the share button. With no network it posts an offline message (15 in VideoActivity, 6 in
 * VideoSearchActivity) and stops. When online, it records the clicked note in the adapter and in
 * the host activity, then posts a message chosen by whether the note's view count is zero.
 */
package com.welvelio.edu.noteshare.adapter;

import android.view.View;

import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.VideoSearchActivity;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.util.FileUtils;

class ShareClickListener implements View.OnClickListener {
	private final int  position;
	final VideoSlideAdapter adapter;

	ShareClickListener(VideoSlideAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!FileUtils.isNetworkConnected(adapter.context.getApplicationContext())){
			if (adapter.context instanceof VideoActivity) ((VideoActivity) adapter.context).uiHandler.sendEmptyMessage(15);
			else if (adapter.context instanceof VideoSearchActivity) {
				((VideoSearchActivity) adapter.context).uiHandler.sendEmptyMessage(6);
			}
		} else {
        // Stored on the adapter even when the host is neither activity. VideoActivity gets 18 for
        // a zero view count and 22 otherwise; VideoSearchActivity gets 7 and 8.
        adapter.selected = (Note) adapter.videos.get(position);
		if (adapter.context instanceof VideoActivity){
            ((VideoActivity) adapter.context).setSelectedVideo(adapter.selected);
            if (adapter.selected.getViewCount()==0){
				((VideoActivity) adapter.context).uiHandler.sendEmptyMessage(18);
			} else {
				((VideoActivity) adapter.context).uiHandler.sendEmptyMessage(22);
			}
		} else if (adapter.context instanceof VideoSearchActivity){
			((VideoSearchActivity) adapter.context).setSelectedVideo(adapter.selected);
			if (adapter.selected.getViewCount()==0){
				((VideoSearchActivity) adapter.context).uiHandler.sendEmptyMessage(7);
			} else {
				((VideoSearchActivity) adapter.context).uiHandler.sendEmptyMessage(8);
			}
		}
	}
	}
}
