package com.welvelio.edu.noteshare.e;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 图片加载: serves a bitmap from its cache file, or fetches it in the background into that file
 * and hands it to the listener.
 */
public class ImageLoader {

	private ImageDownloader downloader = new ImageDownloader();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called
	 * loadBitmap.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the bitmap saved at path; otherwise returns null and starts the download of url to
	 * path, whose bitmap reaches listener on the main thread.
	 */
	public Bitmap loadBitmap(final String url, final String path, final BitmapLoadListener listener) {
		if (new File(path).isFile()) {
			// A cached file is decoded on the calling thread; the result is null if the file
			// cannot be decoded.
			return BitmapFactory.decodeFile(path);
		}
		// With no cache and no url, nothing starts and the listener is never called.
		if (url == null || "".equals(url)) {
			return null;
		}
		// Each miss starts its own thread, so the same url requested twice downloads twice.
		new Thread() {
			@Override
			public void run() {
				// Creates the cache folder before the download writes to path.
				new File(path).getParentFile().mkdirs();
				final Bitmap bitmap = downloader.downloadBitmap(url, path);
				if (bitmap != null && listener != null) {
					handler.post(new Runnable() {
						public void run() {
							listener.onBitmapLoaded(url, bitmap);
						}
					});
				}
			}
		}.start();
		return null;
	}
}
