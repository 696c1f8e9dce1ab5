package com.welvelio.edu.noteshare;

import android.widget.ImageView;
import android.widget.TextView;

class VideoModifyViewHolder {
	final VideoModifyActivity activity;

	VideoModifyViewHolder(VideoModifyActivity activity) {
		this.activity = activity;
	}

	public ImageView icon;
	public TextView title;
}
