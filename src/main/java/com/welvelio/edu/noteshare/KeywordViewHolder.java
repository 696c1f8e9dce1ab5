/*
 * Holds one keyword row's icon and title views, plus a reference to its VideoModifyActivity.
 */
package com.welvelio.edu.noteshare;

import android.widget.ImageView;
import android.widget.TextView;

class KeywordViewHolder {
	final VideoModifyActivity activity;

	KeywordViewHolder(VideoModifyActivity activity) {
		this.activity = activity;
	}

	public ImageView icon;
	public TextView title;
}
