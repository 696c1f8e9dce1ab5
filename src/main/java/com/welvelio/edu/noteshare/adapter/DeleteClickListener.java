/*
 * Opens the delete confirmation for a row. The note is read from the adapter's list at click time,
 * using the row position captured at bind time, and then passed to confirmDelete.
 */
package com.welvelio.edu.noteshare.adapter;

import android.view.View;

import com.welvelio.edu.noteshare.model.Note;

class DeleteClickListener implements View.OnClickListener {
	private final int  position;
	final VideoSlideAdapter adapter;

	DeleteClickListener(VideoSlideAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Note video = (Note) adapter.videos.get(position);
		adapter.confirmDelete(video);
	}
}
