/*
 * Starts and binds one of two pen services chosen by fully qualified class name, then exposes the
 * bound service to the rest of the app. connectPen checks the running services, starts the service
 * if it is absent, and binds when not already bound. The binding uses a lazily created
 * PenServiceConnection. That connection writes the package-private penService and penConnection
 * fields directly, so getPenService returns null until the connection is made and again after a
 * disconnect.
 */
package com.smart.pen.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.smart.pen.core.services.PenBaseService;
import com.smart.pen.core.services.SmartPenService;
import com.smart.pen.core.services.UsbPenService;

public class PenApplication extends Application {

	ServiceConnection penConnection;
	PenBaseService penService;
	final static String TAG = PenApplication.class.getSimpleName();

	private Intent penIntent;

	public boolean bound = false;

	/**
	 * Created on first use. PenServiceConnection sets penConnection back to null on disconnect, so
	 * the next bind gets a fresh connection object.
	 */
	private ServiceConnection getPenConnection() {
		if (penConnection == null)
			penConnection = new PenServiceConnection(this);

		return penConnection;
	}

	/**
	 * Matches by full class name, so callers must pass names such as
	 * "com.smart.pen.core.services.UsbPenService". Integer.MAX_VALUE lifts the cap on how many
	 * running services are listed.
	 */
	private boolean isServiceRunning(String runName) {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (service.service.getClassName().compareTo(runName) == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The intent is cached until a different service is named. An unknown name leaves it null.
	 */
	public Intent getPenIntent(String name) {
		if (penIntent == null || !penIntent.getComponent().getClassName().equals(name)) {
			if ("com.smart.pen.core.services.SmartPenService".equals(name)) {
				penIntent = new Intent(this, SmartPenService.class);
			} else if ("com.smart.pen.core.services.UsbPenService".equals(name)) {
				penIntent = new Intent(this, UsbPenService.class);
			}
		}

		return penIntent;
	}

	public PenBaseService getPenService() {
		return penService;
	}

	protected void startPenService(String name) {
		Log.v(PenApplication.TAG, "startPenService name:" + name);

		startService(getPenIntent(name));
	}

	/**
	 * If the service is not running, bound is reset and the service is started before binding, so
	 * it keeps running independently of the bind. bound then stores whether bindService accepted
	 * the request. Example: the first call starts and binds; a second call with the service
	 * running and bound does nothing.
	 */
	public void connectPen(String name) {

		if (!isServiceRunning(name)) {
			bound = false;
			startPenService(name);
		}

		if (!bound) {
			bound = bindService(getPenIntent(name), getPenConnection(),
					BIND_AUTO_CREATE);
			Log.v(PenApplication.TAG, "bindService");
		}

	}
}
