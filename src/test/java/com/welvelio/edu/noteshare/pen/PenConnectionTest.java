/*
 * Tests classic-Bluetooth pen handling under Robolectric shadows. PenStateReceiver must keep saved
 * addresses in their own comma-separated preference, apart from pen names. A failed
 * BtConnectionManager connect must reach a ConnectionCallback as a disconnect through the
 * CONN_STATE broadcast, and an abandoned connect must not disturb the newer link. Without
 * Bluetooth support, listening and stopping must still leave a clean state. The socket helpers
 * hold or release RFCOMM connects so the tests can order the manager's background threads.
 */
package com.welvelio.edu.noteshare.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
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
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = NoteApplication.class)
public class PenConnectionTest {

	@Test
	public void pairedAddressesAreKeptApartFromSavedPenNames() {
		Context context = RuntimeEnvironment.getApplication();
		// The name list already holds one pen, stored with a leading comma.
		PreferenceHelper.putPrefString(context, PreferenceHelper.bluetoothNameKey, ",Pen-A1");
		PenStateReceiver receiver = new PenStateReceiver();
		receiver.saveDeviceAddress(context, "AA:BB:CC:DD:EE:FF");
		// Saving the same address twice keeps a single entry, and the name preference is left as
		// it was.
		receiver.saveDeviceAddress(context, "AA:BB:CC:DD:EE:FF");
		assertEquals(",Pen-A1", PreferenceHelper.getPrefString(context, PreferenceHelper.bluetoothNameKey));
		assertEquals(",AA:BB:CC:DD:EE:FF", PreferenceHelper.getPrefString(context, PreferenceHelper.bluetoothAddressKey));
	}

	@Test
	public void failedClassicConnectIsReportedAsDisconnected() {
		Context context = RuntimeEnvironment.getApplication();
		// A one-element array lets the anonymous callback record that it was called.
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
		// Registered for the action the manager broadcasts; idling the main looper delivers it.
		context.registerReceiver(receiver, new IntentFilter("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE"),
				Context.RECEIVER_NOT_EXPORTED);
		BtConnectionManager manager = new BtConnectionManager();
		// A null device is passed; the failure must still be broadcast and must leave the state at
		// 1.
		manager.notifyConnectFailed(null);
		ShadowLooper.idleMainLooper();
		assertTrue(disconnected[0]);
		assertEquals(1, manager.state);
	}

	/** The next RFCOMM socket made, blocked in connect until unblocked (the shadow makes one socket at a time). */
	private static ShadowBluetoothSocket blockedSocket(BluetoothDevice pen) throws Exception {
		// The reset makes the next createRfcommSocketToServiceRecord on this device return a new
		// socket, and the manager's own connect then receives that socket.
		ShadowBluetoothDevice.reset();
		ShadowBluetoothSocket socket = shadowOf(pen.createRfcommSocketToServiceRecord(BtConnectionManager.SPP_UUID));
		socket.blockConnect();
		return socket;
	}

	/**
	 * Polls for about 2 seconds (100 × 20 ms) and then asserts, so a timeout fails with the last
	 * state seen.
	 */
	private static void awaitState(BtConnectionManager manager, int state) throws InterruptedException {
		for (int i = 0; i < 100 && manager.state != state; i++) Thread.sleep(20);
		assertEquals(state, manager.state);
	}

	@Test
	public void aLinkGivenUpForANewerOneLeavesTheNewerOneAlone() throws Exception {
		BtConnectionManager manager = new BtConnectionManager();
		BluetoothDevice first = manager.adapter.getRemoteDevice("66:77:88:99:AA:01");
		BluetoothDevice second = manager.adapter.getRemoteDevice("66:77:88:99:AA:02");
		blockedSocket(first);
		manager.connect(first);
		ShadowBluetoothSocket link = blockedSocket(second);
		// This second connect is issued while the first socket is still blocked in connect.
		manager.connect(second); // the first attempt is given up
		// Lets the manager's threads run before the second socket is released.
		Thread.sleep(200);
		link.unblockConnect();
		awaitState(manager, 3);
		// the first pen, tried again, replaces the second, whose stream then ends
		blockedSocket(first).unblockConnect();
		manager.connect(first);
		awaitState(manager, 3);
		// Ending the replaced link's stream must not reset the state of the link that replaced it.
		link.getInputStreamFeeder().close();
		Thread.sleep(200);
		assertEquals(3, manager.state);
	}

	@Test
	public void withoutBluetoothListeningFailsAndStoppingStillWorks() {
		// Bluetooth is marked unsupported before the manager is built, so the manager starts
		// without a usable adapter.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		BtConnectionManager manager = new BtConnectionManager();
		manager.startListening();
		manager.stopAll();
		// Stopping after the failed listen still leaves the state at 0.
		assertEquals(0, manager.state);
	}
}
