/*
 * Starts playback for a row. The note at the captured position is handed to the hosting activity
 * as its selected video, then a message is posted to that activity's handler: 8 for VideoActivity
 * and 5 for VideoSearchActivity. Any other host ignores the click.
 */
package com.welvelio.edu.noteshare.adapter;

import android.view.View;

import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.VideoSearchActivity;
import com.welvelio.edu.noteshare.model.Note;

class PlayClickListener implements View.OnClickListener {
	private final int  position;
	final VideoSlideAdapter adapter;

	PlayClickListener(VideoSlideAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.context instanceof VideoActivity){
            ((VideoActivity) adapter.context).setSelectedVideo((Note) adapter.videos.get(position));
            ((VideoActivity) adapter.context).uiHandler.sendEmptyMessage(8);
		} else if (adapter.context instanceof VideoSearchActivity){
			((VideoSearchActivity) adapter.context).setSelectedVideo((Note) adapter.videos.get(position));
			((VideoSearchActivity) adapter.context).uiHandler.sendEmptyMessage(5);
		}
	}
}
