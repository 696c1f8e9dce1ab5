package com.welvelio.edu.noteshare.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class PenConnectionTest {

	@Test
	public void pairedAddressesAreKeptApartFromSavedPenNames() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceHelper.putPrefString(context, PreferenceHelper.bluetoothNameKey, ",Pen-A1");
		PenStateReceiver receiver = new PenStateReceiver();
		receiver.saveDeviceAddress(context, "AA:BB:CC:DD:EE:FF");
		receiver.saveDeviceAddress(context, "AA:BB:CC:DD:EE:FF");
		assertEquals(",Pen-A1", PreferenceHelper.getPrefString(context, PreferenceHelper.bluetoothNameKey));
		assertEquals(",AA:BB:CC:DD:EE:FF", PreferenceHelper.getPrefString(context, PreferenceHelper.bluetoothAddressKey));
	}

	@Test
	public void failedClassicConnectIsReportedAsDisconnected() {
		Context context = RuntimeEnvironment.getApplication();
		final boolean[] disconnected = new boolean[1];
		ConnectionStateReceiver receiver = new ConnectionStateReceiver();
		receiver.setCallback(new ConnectionCallback() {
			public void onConnecting() {
			}

			public void onConnected(Intent intent) {
			}

			public void onDisconnected(Intent intent) {
				disconnected[0] = true;
			}
		});
		context.registerReceiver(receiver, new IntentFilter("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE"),
				Context.RECEIVER_NOT_EXPORTED);
		BtConnectionManager manager = new BtConnectionManager();
		manager.notifyConnectFailed(null);
		ShadowLooper.idleMainLooper();
		assertTrue(disconnected[0]);
		assertEquals(1, manager.state);
	}
}
