/*
 * Caches a tag row's delete icon and text view, so recycled rows skip findViewById.
 */
package com.welvelio.edu.noteshare.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final RecordNoteDialog owner;
	public ImageView deleteIcon;
	public TextView tagText;
	ViewHolder(RecordNoteDialog dialog){
		owner=dialog;
	}
}
