package com.welvelio.edu.noteshare.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so a recycled row does not look them up again.
 */
class ViewHolder {
	final RecordNoteDialog owner;
	public ImageView thumbnail;
	public TextView title;
	ViewHolder(RecordNoteDialog dialog){
		owner=dialog;
	}
}
