/*
 * Handles the positive button of the delete dialog built by VideoSlideAdapter.confirmDelete.
 * Inside VideoActivity it queues the note in the adapter's pendingDelete list and posts message 6
 * to the activity's handler. The dialog is dismissed whatever the host is.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.DialogInterface;

import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.model.Note;

/**
 * @see VideoSlideAdapter#confirmDelete(Note)
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final VideoSlideAdapter adapter ;
	private final Note video;
	ConfirmDeleteListener(VideoSlideAdapter adapter, Note video) {
		this.adapter = adapter;
		this.video = video;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (adapter.context instanceof VideoActivity){
			adapter.pendingDelete.add(video);
			((VideoActivity) adapter.context).uiHandler.sendEmptyMessage(6);
		}
		dialog.dismiss();
	}
}
