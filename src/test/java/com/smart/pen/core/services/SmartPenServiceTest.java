/*
 * Drives SmartPenService against Robolectric's shadow BluetoothGatt. connect creates service.gatt;
 * the test registers the pen's GATT service and notify characteristic, then calls the service's
 * own GATT callback as the Bluetooth stack would. After the main looper idles, the connect
 * listener must hold the reported states and the point listener the parsed points. A pen lacking
 * that service must report only SERVICES_FAIL.
 */
package com.smart.pen.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.type.PenConnectState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;

@RunWith(RobolectricTestRunner.class)
public class SmartPenServiceTest {
    final SmartPenService service = Robolectric.buildService(SmartPenService.class).create().get();
    /**
     * JUnit builds a new test object for each test, so each test gets its own service and state
     * list.
     */
    final List<PenConnectState> states = new ArrayList<>();

    @Test
    public void bleNotificationsReachThePointListenerAndStatesTheConnectListener() {
        List<PenEvent> points = new ArrayList<>();
        service.setOnPointListener(points::add);
        // CONNECTING is the return value; the listener is expected to hear only later states.
        assertEquals(PenConnectState.CONNECTING, service.connect((address, state) -> states.add(state), "00:11:22:33:44:55"));
        BluetoothGatt gatt = service.gatt;
        BluetoothGattService penService = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        penService.addCharacteristic(data);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        shadowGatt.addDiscoverableService(penService);
        // Discovery can then find the service, and enabling notification on the characteristic
        // succeeds.
        shadowGatt.allowCharacteristicNotification(data);
        BluetoothGattCallback callback = shadowGatt.getGattCallback();

        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // the pen's stream: down at (1000, -200), move to (1010, 300) split over two notifications, up
        byte[] stream = {(byte) 0x82, (byte) 0x81, (byte) 0xE8, 0x03, 0x38, (byte) 0xFF,
                (byte) 0x82, (byte) 0x81, (byte) 0xF2, 0x03, 0x2C, 0x01, (byte) 0x81, (byte) 0x80, (byte) 0xF2, 0x03, 0x2C, 0x01};
        // The 18 bytes are split at 9, so the second frame is cut in the middle and must be joined
        // across notifications.
        for (byte[] value : new byte[][] {Arrays.copyOfRange(stream, 0, 9), Arrays.copyOfRange(stream, 9, 18)}) {
            // The bytes sit on the characteristic as well as in the call, so either way of reading
            // them works.
            data.setValue(value);
            callback.onCharacteristicChanged(gatt, data, value);
        }
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        // Listener calls posted to the main looper run here, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(PenConnectState.CONNECTED, PenConnectState.DISCONNECTED), states);
        assertEquals(3, points.size());
        assertTrue(points.get(0).flagB);
        assertEquals(1000, points.get(0).x);
        assertEquals(1010, points.get(1).x);
        assertEquals(300, points.get(1).y);
        assertFalse(points.get(2).flagB);
    }

    @Test
    public void aPenWithoutItsDataServiceReportsServicesFail() {
        service.connect((address, state) -> states.add(state), "00:11:22:33:44:66");
        // The link comes up but no service was added to this gatt, so discovery finds none.
        shadowOf(service.gatt).getGattCallback().onConnectionStateChange(service.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PenConnectState.SERVICES_FAIL), states);
    }
}
