package com.special.ResideMenus;

import android.content.Intent;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.pen.ConnectionCallback;
import com.welvelio.edu.noteshare.session.AppSettings;

/**
 * Follows the classic-Bluetooth pen's connection broadcasts.
 */
class PenConnStateCallback implements ConnectionCallback {
	final MenuActivity activity;

	PenConnStateCallback(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnecting() {
	}

	@Override
	public void onConnected(Intent intent) {
		AppSettings.penConnected = true;
		activity.penStatusView.setText(R.string.connected);
	}

	@Override
	public void onDisconnected(Intent intent) {
		AppSettings.penConnected = false;
		activity.penStatusView.setText(R.string.connectting_state);
	}
}
