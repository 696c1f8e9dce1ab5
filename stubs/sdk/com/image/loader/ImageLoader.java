/*
 * Stand-in for the image loader library's ImageLoader: the same loader as com.cache.image.AsyncImageLoader
 * (URL or file into the view, cached, set on the main thread).
 */
package com.image.loader;

import android.content.Context;

import com.cache.image.AsyncImageLoader;

public class ImageLoader extends AsyncImageLoader {
	public ImageLoader(Context context) {
		super(context);
	}
}
