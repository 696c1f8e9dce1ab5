/*
 * Stand-in for the image cache library's AsyncImageLoader: displayImage(view, path) loads the picture from an
 * http(s) URL or a file path on a worker thread, keeps it in a memory cache, and sets it on the view on the main
 * thread unless the view has been given another path meanwhile.
 */
package com.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String path, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	private static final ExecutorService workers = Executors.newFixedThreadPool(3);
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The path each view was last asked to show. */
	private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	public AsyncImageLoader(Context context) {
	}

	public void displayImage(final ImageView view, final String path) {
		requests.put(view, path);
		Bitmap cached = cache.get(path);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		workers.execute(() -> {
			final Bitmap bitmap = load(path);
			main.post(() -> {
				if (bitmap != null) {
					cache.put(path, bitmap);
					if (path.equals(requests.get(view))) {
						view.setImageBitmap(bitmap);
					}
				}
			});
		});
	}

	private static Bitmap load(String path) {
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			return BitmapFactory.decodeFile(path);
		}
		try (InputStream in = new URL(path).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
