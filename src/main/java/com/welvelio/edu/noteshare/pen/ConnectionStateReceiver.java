/*
 * Turns pen connection broadcasts into ConnectionCallback calls: the CONN_STATE extra (0 if
 * absent) is decoded with PenConnectState.fromCode, and only the connecting, connected and
 * disconnected states are passed on.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.smart.pen.core.type.PenConnectState;

/**
 * 维护笔的连接状态
 *
 */
public class ConnectionStateReceiver extends BroadcastReceiver {
	private ConnectionCallback mCallback;
	
	public void setCallback(ConnectionCallback cb) {
		mCallback = cb;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		int stateCode = intent.getIntExtra("CONN_STATE", 0);
		PenConnectState state = PenConnectState.fromCode(stateCode);
		switch (state) {
		case CONNECTING:
			// A callback must be set before one of these states arrives.
			mCallback.onConnecting();
			break;
		case CONNECTED:
			mCallback.onConnected(intent);
			break;
		case DISCONNECTED:
			mCallback.onDisconnected(intent);
			break;
		default:
			break;
		}
	}
}
