/*
 * Stand-in for the xUtils HTTP helper (HttpUtils): download(url, target, callback) downloads the URL into the
 * file on a worker thread and reports progress, failure and success to the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	/**
	 * Returns nothing, so the caller gets no handle to cancel the download, unlike xUtils, whose
	 * download returns an HttpHandler for that.
	 */
	public void download(final String url, final String target, final RequestCallBack callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				if (connection.getResponseCode() >= 300) {
					throw new IOException("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
				}
				final long total = connection.getContentLengthLong();
				long current = 0, lastReport = 0;
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
					byte[] buffer = new byte[8192];
					for (int count; (count = in.read(buffer)) != -1;) {
						out.write(buffer, 0, count);
						current += count;
						if (current == total || SystemClock.uptimeMillis() - lastReport >= 100) {
							lastReport = SystemClock.uptimeMillis();
							final long loaded = current;
							main.post(() -> callback.onLoading(total, loaded, false));
						}
					}
				}
				main.post(() -> callback.onSuccess(new ResponseInfo()));
			} catch (IOException e) {
				main.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
			}
		}).start();
	}
}
