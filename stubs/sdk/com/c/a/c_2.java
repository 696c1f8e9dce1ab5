/*
 * Stand-in for the obfuscated HTTP helper of the downloader SDK (com.c.a.c_2): a(url, target, callback)
 * downloads the URL into the file on a worker thread and reports progress, failure and success to the
 * callback on the main thread.
 */
package com.c.a;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.c.a.c.b_2;
import com.c.a.d.a.d;
import com.c.a.d.h;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c_2 {
	public void a(final String url, final String target, final d callback) {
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
							main.post(() -> callback.a(total, loaded, false));
						}
					}
				}
				main.post(() -> callback.a(new h()));
			} catch (IOException e) {
				main.post(() -> callback.a(new b_2(e), e.getMessage()));
			}
		}).start();
	}
}
