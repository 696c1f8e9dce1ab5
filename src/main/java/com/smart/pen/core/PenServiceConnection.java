/*
 * Forwards binding callbacks into PenApplication's fields. On connect it stores the service from
 * the binder; on disconnect it clears both penService and penConnection.
 */
package com.smart.pen.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.smart.pen.core.services.PenServiceBinder;

class PenServiceConnection implements ServiceConnection {

	final PenApplication app;

	PenServiceConnection(PenApplication app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to PenServiceBinder, so the bound service must return that type.
		app.penService = ((PenServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.v(PenApplication.TAG, "onServiceDisconnected");
		app.penService = null;
		app.penConnection = null;

	}
};
