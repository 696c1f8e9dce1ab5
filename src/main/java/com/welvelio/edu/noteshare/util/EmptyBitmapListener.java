/*
 * Supplies a bitmap-load callback that ignores every loaded image.
 */
package com.welvelio.edu.noteshare.util;

import android.graphics.Bitmap;

import com.welvelio.edu.noteshare.e.BitmapLoadListener;

class EmptyBitmapListener implements BitmapLoadListener{
	public void onBitmapLoaded(String imageId, Bitmap bitmap) {
	}
}
