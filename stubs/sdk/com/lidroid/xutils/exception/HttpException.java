/*
 * Stand-in for the xUtils HTTP exception (HttpException): why a download failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(Throwable cause) {
		super(cause);
	}
}
