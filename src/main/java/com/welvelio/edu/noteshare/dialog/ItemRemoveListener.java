/*
 * Deletes one tag from the RecordNoteDialog's list when the row's delete icon is tapped.
 */
package com.welvelio.edu.noteshare.dialog;

import android.view.View;

class ItemRemoveListener implements android.view.View.OnClickListener {
	final NoteTagAdapter owner;
	private final int position;
	ItemRemoveListener(NoteTagAdapter n,int p){
		owner=n;
		position=p;
	}
	@Override
	public void onClick(View v) {
		owner.owner.tags.remove(position);
		// Positions shift after a removal, so the rows are rebound and each gets a listener with
		// its new position.
		this.owner.notifyDataSetChanged();
	}

}
