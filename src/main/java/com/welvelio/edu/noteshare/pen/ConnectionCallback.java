package com.welvelio.edu.noteshare.pen;

import android.content.Intent;

public interface ConnectionCallback {
	
	/**
	 * 正在连接
	 */
	public void onConnecting();
	
	/**
	 * 连接成功
	 * @param intent
	 */
	public void onConnected(Intent intent);
	
	/**
	 * 连接断开
	 * @param intent
	 */
	public void onDisconnected(Intent intent);

}
