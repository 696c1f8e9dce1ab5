/*
 * Adapts a fixed bitmap array to a grid: the array length is the count, a position is both index
 * and item id, and each cell is an ImageView showing that bitmap.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** Shows one image per cell, such as the colour swatches of the text colour grid. */
public class ImageAdapter extends BaseAdapter {
	private final Context context;
	private final Bitmap[] images;

	public ImageAdapter(Context context, Bitmap[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell only gets its bitmap replaced; the cast holds because this adapter
		// creates no other view type.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setImageBitmap(images[position]);
		return imageView;
	}
}
