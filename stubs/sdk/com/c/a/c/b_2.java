/*
 * Stand-in for the obfuscated downloader SDK's HTTP exception (com.c.a.c.b_2): why a download failed.
 */
package com.c.a.c;

public class b_2 extends Exception {
	public b_2(Throwable cause) {
		super(cause);
	}
}
