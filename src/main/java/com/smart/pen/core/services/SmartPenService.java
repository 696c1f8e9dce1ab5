package com.smart.pen.core.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.HashMap;
import java.util.UUID;

import com.smart.pen.core.listener.OnDeviceListener;
import com.smart.pen.core.listener.OnPenDataListener;
import com.smart.pen.core.listener.OnPointListener;
import com.smart.pen.core.model.PenDevice;
import com.smart.pen.core.parser.NotePacketParser;
import com.smart.pen.core.type.LocationType;
import com.smart.pen.core.type.PenConnectState;

/**
 * 实现蓝牙BLE类型笔的服务类
 */
public class SmartPenService extends PenBaseService {
	public static final String TAG = SmartPenService.class.getSimpleName();
	/**
	 * Client Characteristic Configuration descriptor, which switches notifications on.
	 */
	static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	BluetoothAdapter bluetoothAdapter;
	BluetoothGatt gatt;
	PenDevice penDevice;
	private boolean connected;
	private final HashMap devices = new HashMap();

	private final ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			PenDevice device = new PenDevice(result.getDevice());
			if (!devices.containsKey(device.address)) {
				devices.put(device.address, device);
				if (onDeviceListener != null) {
					onDeviceListener.onDeviceFound(device);
				}
			}
		}
	};

	private final Runnable scanEnd = () -> {
		OnDeviceListener listener = onDeviceListener;
		cancelConnecting();
		if (listener != null) {
			listener.onDevicesLoaded(devices);
		}
	};

	/**
	 * GATT callbacks come on a binder thread; their results are posted to the main thread, where
	 * the shared packet buffer is also parsed.
	 */
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				if (!g.discoverServices()) {
					report(g, PenConnectState.SERVICES_FAIL);
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				report(g, connected ? PenConnectState.DISCONNECTED : PenConnectState.CONNECT_FAIL);
				connected = false;
				g.close();
				if (gatt == g) {
					gatt = null;
				}
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			BluetoothGattCharacteristic notify = null;
			if (status == BluetoothGatt.GATT_SUCCESS) {
				for (BluetoothGattService service : g.getServices()) {
					// The standard services (0x18xx: access, attribute, battery, ...) carry no pen data.
					if (service.getUuid().toString().startsWith("000018")) {
						continue;
					}
					for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
						if (notify == null && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
							notify = c;
						}
					}
				}
			}
			if (notify == null || !g.setCharacteristicNotification(notify, true)) {
				report(g, PenConnectState.SERVICES_FAIL);
				return;
			}
			BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
			if (descriptor != null) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				g.writeDescriptor(descriptor);
			}
			connected = true;
			report(g, PenConnectState.CONNECTED);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			final byte[] value = characteristic.getValue();
			handler.post(() -> sendPointData(NotePacketParser.parsePackets(penDevice, value)));
		}
	};

	final void report(BluetoothGatt g, PenConnectState state) {
		final String address = g.getDevice().getAddress();
		handler.post(() -> sendConnectState(address, state));
	}

	/**
	 * Returns CONNECTING once the GATT connection has started; the outcome reaches the listener
	 * later as CONNECTED, SERVICES_FAIL, CONNECT_FAIL or DISCONNECTED.
	 */
	public PenConnectState connect(OnPenDataListener listener, String address) {
		onPenDataListener = listener;
		if (gatt != null) {
			gatt.close();
		}
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		penDevice = new PenDevice(device);
		connected = false;
		NotePacketParser.clearBuffer();
		gatt = device.connectGatt(this, false, gattCallback);
		return gatt == null ? PenConnectState.CONNECT_FAIL : PenConnectState.CONNECTING;
	}

	@Override
	public PenConnectState disconnect() {
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
		}
		gatt = null;
		connected = false;
		NotePacketParser.clearBuffer();
		sendConnectState(penDevice == null ? null : penDevice.address, PenConnectState.DISCONNECTED);
		return PenConnectState.DISCONNECTED;
	}

	@Override
	public void bindListener(OnPointListener listener) {
		registerPenEvent(listener);
	}

	@Override
	public void notifyStatus(LocationType locationType) {
		if (null != locationListener) {
			locationListener.onLocationChanged(sceneWidth, sceneHeight, locationType);
		}
	}

	/**
	 * Scans for BLE pens for scanTime; each new device goes to onDeviceFound, then the whole map to
	 * onDevicesLoaded. Returns false when Bluetooth is off.
	 */
	@Override
	public boolean startConnecting(OnDeviceListener listener) {
		BluetoothLeScanner scanner = bluetoothAdapter == null ? null : bluetoothAdapter.getBluetoothLeScanner();
		if (scanner == null) {
			return false;
		}
		cancelConnecting();
		onDeviceListener = listener;
		devices.clear();
		isConnecting = true;
		scanner.startScan(scanCallback);
		handler.postDelayed(scanEnd, scanTime);
		return true;
	}

	@Override
	public void cancelConnecting() {
		handler.removeCallbacks(scanEnd);
		if (isConnecting) {
			isConnecting = false;
			BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
			if (scanner != null) {
				scanner.stopScan(scanCallback);
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
	}

	@Override
	public void onDestroy() {
		cancelConnecting();
		disconnect();
		super.onDestroy();
	}
}
