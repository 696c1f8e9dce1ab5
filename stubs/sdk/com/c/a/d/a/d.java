/*
 * Stand-in for the obfuscated downloader SDK's request callback (com.c.a.d.a.d): progress (total bytes,
 * bytes so far, uploading), failure and success, all called on the main thread.
 */
package com.c.a.d.a;

import com.c.a.c.b_2;
import com.c.a.d.h;

public abstract class d {
	public void a(long total, long current, boolean isUploading) {
	}

	public abstract void a(b_2 error, String message);

	public abstract void a(h response);
}
