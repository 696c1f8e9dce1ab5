/*
 * Downloads an image over HTTP, decodes it into a Bitmap and, when a target path is given, also
 * saves it as a PNG. Any response other than 200, and any exception, is printed and gives a null
 * result. The stream and the connection are closed in the finally block.
 */
package com.welvelio.edu.noteshare.e;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvelio.edu.noteshare.session.AppSettings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

	/**
	 * Returns the decoded bitmap, or null on any failure. A null downloadTo skips saving.
	 */
	public Bitmap downloadBitmap(String url, String downloadTo) {
		Bitmap bitmap = null;
		InputStream in = null;
		HttpURLConnection urlConnection = null;
		try {
			final URL uri = new URL(url);
			urlConnection = (HttpURLConnection) uri.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			int code = urlConnection.getResponseCode();
			if (code == 200) {
				in = urlConnection.getInputStream();
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = false;
				// 头像或全尺寸模式下不降采样
				if (url.contains("head") || AppSettings.fullSizeImages) {
					opt.inSampleSize = 1;
				} else {
					// Asks the decoder to shrink each side by roughly ten times, so a 2000x1000
					// image comes back around 200x100 or a little larger.
					opt.inSampleSize = 10;
				}
				bitmap = BitmapFactory.decodeStream(in, null, opt);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				if (downloadTo != null) {
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(downloadTo);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (fos != null) {
							fos.close();
						}
					}
				}
			} else {
				// Thrown on purpose so the outer catch prints it and the method returns null.
				throw new Exception("请求url失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConnection != null) {
				try {
					urlConnection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

}
