/*
 * Stand-in for the vendor download library's global set-up; the stand-in downloader needs none.
 */
package com.vendor.download;

import android.content.Context;

public class FileDownloadConfig {
	public static void init(Context context) {
	}
}
