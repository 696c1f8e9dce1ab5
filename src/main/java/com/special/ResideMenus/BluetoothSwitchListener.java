package com.special.ResideMenus;

import android.content.Intent;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.pen.PenStateListener;

/**
 * Shows the pen connection state broadcast by the pen services on the side menu's pen item.
 */
class BluetoothSwitchListener implements PenStateListener {
	final MenuActivity activity;

	BluetoothSwitchListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConnected(Intent... intents) {
		MenuActivity.currentPenName = intents[0].getStringExtra("device_name");
		activity.penStatusView.setText(R.string.connected);
	}

	@Override
	public void onDisconnected(Intent... intents) {
		activity.penStatusView.setText(R.string.connectting_state);
	}

	@Override
	public void onServicesFailed(Intent... intents) {
		activity.penStatusView.setText(R.string.connectting_state);
	}

	@Override
	public void onConnectFailed(Intent... intents) {
		activity.penStatusView.setText(R.string.connectting_state);
	}
}
