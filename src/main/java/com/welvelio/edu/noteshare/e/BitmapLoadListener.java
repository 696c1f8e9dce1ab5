package com.welvelio.edu.noteshare.e;

import android.graphics.Bitmap;

/**
 * 图片加载回调: gets the bitmap that ImageLoader fetched in the background, on the main thread.
 */
public interface BitmapLoadListener {
	/**
	 * bitmap is never null here; a failed download calls nothing.
	 */
	void onBitmapLoaded(String imageUrl, Bitmap bitmap);
}
