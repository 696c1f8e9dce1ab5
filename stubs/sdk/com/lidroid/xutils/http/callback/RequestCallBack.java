/*
 * Stand-in for the xUtils request callback (RequestCallBack): onLoading (total bytes, bytes so far, uploading),
 * onFailure and onSuccess, all called on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack {
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onFailure(HttpException error, String message);

	public abstract void onSuccess(ResponseInfo response);
}
