/*
 * Stand-in for the sync pen (writing tablet) SDK's streaming service: a device SDK that no
 * registry serves. A bound service that holds its state and tells its listener of each change;
 * with no tablet attached nothing moves it into streaming.
 */
package com.welvelio.edu.noteshare.sync.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class SyncStreamingService extends Service {
	public static final int STATE_STREAMING = 0;
	public static final int STATE_IDLE = 1;

	private final IBinder binder = new LocalBinder();
	private int state = STATE_IDLE;
	private StreamingListener listener;

	public class LocalBinder extends Binder {
		public SyncStreamingService getService() {
			return SyncStreamingService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		int prevState = this.state;
		this.state = state;
		if (listener != null && prevState != state)
			listener.onStreamingStateChanged(prevState, state);
	}

	public void setListener(StreamingListener listener) {
		this.listener = listener;
	}
}
