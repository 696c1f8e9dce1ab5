/*
 * Caches the views of one slide row so VideoSlideAdapter.getView looks them up once per inflated
 * row and reuses them through the view tag. Any of the three buttons may be null.
 */
package com.welvelio.edu.noteshare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Used by {@link VideoSlideAdapter}.
 */
public class VideoItemHolder {
	final VideoSlideAdapter adapter;
	public ImageView cover;
	public ImageView thumbnail;
	public TextView title;
	public TextView ownerText;
	public TextView timeText;
	public TextView dateText;
	public View separator;
	public ImageView playButton;
	public ImageView shareButton;
	public ImageView deleteButton;
	public VideoItemHolder(VideoSlideAdapter adapter){
		this.adapter = adapter;
	}
}
