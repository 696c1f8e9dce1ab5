/*
 * Stand-in for the vendor download library's FileDownloader: the same HTTP download into a file as
 * com.c.a.c_2, with its callbacks on the main thread.
 */
package com.vendor.download;

import com.c.a.c_2;
import com.c.a.d.a.d;

public class FileDownloader extends c_2 {
	public void download(String url, String path, d callback) {
		a(url, path, callback);
	}
}
