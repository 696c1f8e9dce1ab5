/*
 * Runs the pen's user-facing jobs end to end under Robolectric: scanning for pens, connecting a
 * BLE pen through the SDK's SmartPenService, auto-connecting a saved pen, and connecting a classic
 * pen whose bytes become a stroke on the recording board. Helpers play the radio side: advertise
 * feeds LE scan callbacks, answer completes the GATT connect with the pen's data service, and
 * socket shadows feed classic bytes. Results are read back from broadcast intents, preferences,
 * AppSettings flags and the activities' dialogs. The static flags, the saved pen names and the
 * BtConnectionManager singleton outlive a single test, so setUp resets them before each one.
 */
package com.welvelio.edu.noteshare.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.smart.pen.core.services.SmartPenService;
import com.smart.pen.core.type.PenConnectState;
import com.welvelio.edu.noteshare.AppHost;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.pen2.PenStatus;
import com.welvelio.edu.noteshare.record.OperateGroup;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.noteshare.util.PreferenceHelper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Pen jobs (survey playerpen.md J2-J6): scan, connect, auto-connect, the classic pen's data path. */
@RunWith(RobolectricTestRunner.class)
public class PenJobsTest {
	/**
	 * The host opens activities and runs pending work through open and idle; its printed output is
	 * discarded.
	 */
	private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
	private NoteApplication app;
	private BluetoothAdapter adapter;

	@Before
	public void setUp() {
		app = (NoteApplication) RuntimeEnvironment.getApplication();
		adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter must be enabled before any scan or connect can start.
		shadowOf(adapter).setEnabled(true);
		// penConnected is static and earlier connects leave it set; the empty name list means no
		// pen is saved.
		AppSettings.penConnected = false;
		PreferenceHelper.putPrefString(app, PreferenceHelper.bluetoothNameKey, "");
		BtConnectionManager.getInstance().stopAll(); // the classic pen's singleton as in a fresh process
	}

	/** The SDK's BLE service, started and bound as MenuActivity starts it. */
	private SmartPenService bindPenService() {
		// The service is created directly and its binder is registered for its component, so the
		// app's connectPen binds to this instance. Idling the main looper then delivers the
		// connection.
		SmartPenService service = Robolectric.buildService(SmartPenService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmartPenService.class), service.onBind(null));
		app.connectPen("com.smart.pen.core.services.SmartPenService");
		ShadowLooper.idleMainLooper();
		return service;
	}

	private BluetoothDevice device(String address, String name) {
		BluetoothDevice device = adapter.getRemoteDevice(address);
		// The shadow reports this name to both scans and discovery; a null name gives a nameless
		// device.
		shadowOf(device).setName(name);
		return device;
	}

	/** A BLE advertisement reaching the running LE scan. */
	private void advertise(BluetoothDevice device) {
		// Every LE scan callback registered with the shadow scanner receives the result, with RSSI
		// -50 and no scan record. The app therefore sees only the shadow's device name.
		for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
			callback.onScanResult(1, new ScanResult(device, null, -50, 0));
		}
	}

	/** The pen answers the GATT connect with its data service. */
	private BluetoothGatt answer(BluetoothDevice pen) {
		// Takes the first GATT the app opened to this pen, so the app must already have called
		// connectGatt, or get(0) throws.
		BluetoothGatt gatt = shadowOf(pen).getBluetoothGatts().get(0);
		// These are the service and notify characteristic the app looks for. Notification is
		// allowed so that the app's request to enable it can succeed.
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		service.addCharacteristic(data);
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(data);
		// Reports a successful connect; idling the main looper runs whatever the app posts in
		// reply.
		shadow.getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
		ShadowLooper.idleMainLooper();
		return gatt;
	}

	private Intent lastStatus(String action) {
		// Searches from newest to oldest, so the latest status wins; returns null if no intent
		// with that action was sent.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) return sent.get(i);
		}
		return null;
	}

	private Intent connectIntent(String address, String name, boolean ble) {
		// Extras named as AtyPenConnect reads them.
		return new Intent(app, AtyPenConnect.class).putExtra("device_address", address).putExtra("device_name", name).putExtra("isBLE", ble);
	}

	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 200 times at 20 ms, about 4 seconds, and idles the host each time so posted
		// work runs; then asserts once more.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			host.idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The board as MenuActivity opens it for a video lesson, drawn once. */
	private RecordActivity openBoard() throws Exception {
		// FileUtils needs an activity before the board opens, and DatabaseHelper's singleton is
		// created for the app.
		FileUtils.initActivity(Robolectric.buildActivity(Activity.class).get());
		DatabaseHelper.getInstance(app);
		// The static flags are reset so the board opens as on a first launch, with no recording
		// under way.
		RecordActivity.firstLaunch = true;
		RecordActivity.recordingStarted = false;
		RecordActivity board = (RecordActivity) host.open(new Intent(app, RecordActivity.class).putExtra("is4MenuActivity", true));
		View root = board.getWindow().getDecorView();
		// The decor view is drawn once onto a bitmap of its own size.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		host.idle();
		return board;
	}

	@Test
	public void scanListsBleThenClassicPensAndAPickOpensTheConnectScreen() {
		// With the pen service bound, the scan screen begins with an LE search.
		bindPenService();
		AtyBTScan scan = Robolectric.buildActivity(AtyBTScan.class).setup().get();
		BluetoothDevice ble = device("00:11:22:33:44:55", "Pen-A1B2C3");
		advertise(ble);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the LE search ends, classic discovery follows
		assertTrue(adapter.isDiscovering());
		// Discovery reports a nameless classic device and then the BLE pen a second time.
		for (BluetoothDevice found : new BluetoothDevice[] {device("66:77:88:99:AA:BB", null), ble}) {
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
		}
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) scan.findViewById(R.id.device_list);
		// The list has two rows, so the pen that both searches reported appears only once.
		assertEquals(2, list.getAdapter().getCount());
		// The first row is the BLE pen.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent connect = shadowOf(scan).getNextStartedActivity();
		assertEquals(AtyPenConnect.class.getName(), connect.getComponent().getClassName());
		assertEquals("00:11:22:33:44:55", connect.getStringExtra("device_address"));
		// The dash in the advertised name is gone from the name passed on.
		assertEquals("PenA1B2C3", connect.getStringExtra("device_name"));
		assertTrue(connect.getBooleanExtra("isBLE", false));
		// The pick cancels classic discovery and closes the scan screen.
		assertFalse(adapter.isDiscovering());
		assertTrue(scan.isFinishing());
	}

	@Test
	public void connectScreenConnectsTheBlePenAndTheDropIsReported() throws Exception {
		bindPenService();
		BluetoothDevice pen = device("00:11:22:33:44:55", "PenA1B2C3");
		AtyPenConnect connect = (AtyPenConnect) host.open(connectIntent(pen.getAddress(), "PenA1B2C3", true));
		// The loading dialog stays up while the GATT connect is pending.
		assertTrue(connect.loadingDialog.isShowing());
		BluetoothGatt gatt = answer(pen);
		Intent status = lastStatus(PenStatus.status);
		assertEquals(PenConnectState.CONNECTED.getValue(), status.getIntExtra("CONN_STATE", 0));
		assertEquals("PenA1B2C3", status.getStringExtra("device_name"));
		// The pen's name is appended to the comma-separated list of saved names.
		assertEquals(",PenA1B2C3", PreferenceHelper.getPrefString(app, PreferenceHelper.bluetoothNameKey));
		assertTrue(AppSettings.penConnected && AppSettings.useSmartPen);
		// Once the pen connects, the dialog field is cleared and the screen closes.
		assertNull(connect.loadingDialog);
		assertTrue(connect.isFinishing());
		// A later drop reaches the app as a DISCONNECTED status and clears penConnected.
		shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		ShadowLooper.idleMainLooper();
		assertEquals(PenConnectState.DISCONNECTED.getValue(), lastStatus(PenStatus.status).getIntExtra("CONN_STATE", 0));
		assertFalse(AppSettings.penConnected);
	}

	@Test
	public void aBlePenThatDoesNotAnswerShowsTheErrorAndOkClosesTheScreen() throws Exception {
		bindPenService();
		BluetoothDevice pen = device("00:11:22:33:44:55", "PenA1B2C3");
		AtyPenConnect connect = (AtyPenConnect) host.open(connectIntent(pen.getAddress(), "PenA1B2C3", true));
		BluetoothGatt gatt = shadowOf(pen).getBluetoothGatts().get(0);
		// A non-success status together with a disconnect plays a pen that does not answer.
		shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
		ShadowLooper.idleMainLooper();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.pen_err_conn), shadowOf(error).getMessage().toString());
		// The error dialog keeps the screen open until its OK button is pressed.
		assertFalse(connect.isFinishing());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(connect.isFinishing());
		assertFalse(AppSettings.penConnected);
	}

	@Test
	public void autoConnectFindsTheSavedPenAndConnectsItThenStops() {
		PreferenceHelper.putPrefString(app, PreferenceHelper.bluetoothNameKey, ",PenA1B2C3");
		bindPenService();
		// The service is started as the system would start it. Half a second of main-looper time
		// lets its LE scan begin.
		ServiceController<AutoConnService> controller = Robolectric.buildService(AutoConnService.class).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		BluetoothDevice other = device("11:22:33:44:55:66", "PenFFFFFF");
		BluetoothDevice pen = device("00:11:22:33:44:55", "Pen-A1B2C3");
		advertise(other);
		advertise(pen);
		// The other pen gets no GATT connect. The saved pen matches although it advertises as
		// Pen-A1B2C3 while the saved name is PenA1B2C3.
		assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
		answer(pen);
		Intent status = lastStatus(PenStatus.status);
		assertEquals(PenConnectState.CONNECTED.getValue(), status.getIntExtra("CONN_STATE", 0));
		assertEquals("PenA1B2C3", status.getStringExtra("device_name"));
		assertTrue(AppSettings.penConnected);
		// After more main-looper time, the service stops itself once the pen is connected.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
	}

	@Test
	public void classicPenConnectsAndTheBytesItSendsDrawOnTheBoard() throws Exception {
		RecordActivity board = openBoard();
		BluetoothDevice pen = device("66:77:88:99:AA:BB", "SPP-Pen");
		host.open(connectIntent(pen.getAddress(), "SPP-Pen", false));
		// The classic connect runs off the main thread, so the test polls for the flag.
		waitFor(() -> AppSettings.penConnected);
		// The classic route leaves useSmartPen false.
		assertFalse(AppSettings.useSmartPen);
		assertNull(board.loadingDialog);
		// tip down at two points, then lifted (hover): the pen's bytes as the RFCOMM socket reads them
		byte[] bytes = {(byte) 0x80, (byte) 0x81, 0, 0, 0x1b, 0x1b, (byte) 0x80, (byte) 0x81, 100, 0, 0x1b, 0x1b,
				(byte) 0x80, (byte) 0x88, 100, 0, 0x1b, 0x1b};
		// Without a reset, the shadow hands back the same socket the manager connected, so bytes
		// written to its feeder reach the manager's reader.
		OutputStream pipe = shadowOf(pen.createRfcommSocketToServiceRecord(BtConnectionManager.SPP_UUID)).getInputStreamFeeder();
		pipe.write(bytes);
		pipe.flush();
		OperateGroup page = (OperateGroup) board.penPageView.getParent();
		// One entry in the page drawer's history shows that the bytes were drawn as a stroke.
		waitFor(() -> page.pageDrawer.getHistory().size() == 1);
	}

	@Test
	public void aFailedClassicConnectClosesTheBoardsConnectingMessage() throws Exception {
		RecordActivity board = openBoard();
		BluetoothDevice pen = device("66:77:88:99:AA:BB", "SPP-Pen");
		pen.createRfcommSocketToServiceRecord(BtConnectionManager.SPP_UUID).close(); // the pen does not answer
		host.open(connectIntent(pen.getAddress(), "SPP-Pen", false));
		// Polls until the board's connecting dialog field is cleared; the last dialog shown must
		// also be hidden.
		waitFor(() -> board.loadingDialog == null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(AppSettings.penConnected);
	}

	@Test
	public void rulesOfTheScanConnectAndMapping() {
		// Without the pen service only classic discovery runs; when it ends with nothing found, the screen says so and closes.
		AtyBTScan scan = Robolectric.buildActivity(AtyBTScan.class).setup().get();
		// No SmartPenService is bound here, so setup goes straight to classic discovery.
		assertTrue(adapter.isDiscovering());
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.pen_err_bt_null), ShadowToast.getTextOfLatestToast());
		assertTrue(scan.isFinishing());
		// A Boogie Board pen is only remembered.
		AtyPenConnect boogie = Robolectric.buildActivity(AtyPenConnect.class, connectIntent("12:34:56:78:9A:BC", "Boogie Sync", false)).setup().get();
		// The Boogie pen's address is stored and the screen closes.
		assertEquals("12:34:56:78:9A:BC", AppSettings.lastPenAddress);
		assertTrue(boogie.isFinishing());
		// A classic pen that discovery found without a name takes the classic route.
		AppSettings.useSmartPen = true;
		assertTrue(Robolectric.buildActivity(AtyPenConnect.class, connectIntent("66:77:88:99:AA:BB", null, false)).setup().get().isFinishing());
		assertFalse(AppSettings.useSmartPen);
		// No address and no USB service is an error.
		Robolectric.buildActivity(AtyPenConnect.class, new Intent()).setup();
		assertEquals(app.getString(R.string.pen_err_usb), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Pen coordinates to the screen: the default paper lies flat, the portrait one is turned.
		PenCoordinateMapper mapper = new PenCoordinateMapper();
		mapper.updateScale(1300, 1100);
		assertEquals(1, mapper.orientation);
		assertEquals(750f, mapper.toScreenX(2000), 0.01f);
		// With the default paper, pen X 2000 maps to 750 and pen Y 11000 maps to 1100.
		assertEquals(1100f, mapper.toScreenY(11000), 0.01f);
		mapper.setBounds(120, 12600, 21300, 120);
		mapper.updateScale(800, 600);
		assertEquals(2, mapper.orientation);
		// After the turn, pen X 21300 maps to 600, and pen Y runs backwards: 12600 maps to 0 and
		// 120 maps to 800.
		assertEquals(600f, mapper.toScreenX(21300), 0.01f);
		assertEquals(0f, mapper.toScreenY(12600), 0.01f);
		assertEquals(800f, mapper.toScreenY(120), 0.01f);
	}
}
