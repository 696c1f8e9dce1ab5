/*
 * Finds, opens and reads a USB pen. startConnecting runs a UsbPermissionTask on the thread pool,
 * and that task keeps calling connectDevice until the device matching a fixed vendor and product
 * id is opened and its first interface claimed. On success a UsbReadTask streams packets through
 * the parser to the point listeners. The USB fields and the reading flag are package-visible
 * because both tasks read and change them from background threads. onCreate registers the
 * broadcast receiver and starts the first attempt, and onDestroy disconnects before unregistering.
 */
package com.smart.pen.core.services;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;

import java.util.HashMap;

import com.smart.pen.core.type.LocationType;
import com.smart.pen.core.type.PenConnectState;
import com.smart.pen.core.listener.OnPointListener;
import com.smart.pen.core.listener.OnDeviceListener;
import com.smart.pen.core.parser.DotPacketParser;

/**
 * 实现USB类型笔的服务类
 */
public class UsbPenService extends PenBaseService {
    public static final String TAG = UsbPenService.class.getSimpleName();
    /**
     * Set by connectDevice and read by the permission task, which needs usbManager and device to
     * ask for access.
     */
    UsbManager usbManager;
    UsbDevice device;
    UsbDeviceConnection connection;
    UsbEndpoint endpoint;
    private UsbInterface usbInterface;
    /**
     * Set true by the read task only once its request has initialized, and cleared by stopReading;
     * the read loop checks it once per pass.
     */
    boolean reading;
    private UsbEventReceiver receiver;

    @Override
    public PenConnectState disconnect() {
        // Ends the read loop before the connection is released; the parser buffer is emptied so no
        // partial packet carries into a later session.
        stopReading();
        DotPacketParser.clearBuffer();
        if (null != connection) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        connection = null;
        usbInterface = null;
        device = null;
        sendConnectState(null, PenConnectState.DISCONNECTED);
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

    @Override
    public boolean startConnecting(OnDeviceListener listener) {
        onDeviceListener = listener;
        // A call made while an attempt is running only swaps the listener, and the method returns
        // true in every case.
        if (false == isConnecting) {
            // Start connecting.
            new UsbPermissionTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return true;
    }

    @Override
    public void cancelConnecting() {
        // Only clears the flag; the permission task's retry loop checks it before each retry and
        // then stops early.
        if (isConnecting) {
            isConnecting = false;
        }
    }

    public PenConnectState connectDevice() {
        PenConnectState state = PenConnectState.NOTHING;
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        // Keeps the first device whose vendor and product ids both match and skips every other
        // device.
        for (UsbDevice usbDevice : deviceList.values()) {
            if (usbDevice.getVendorId() == 3616 && usbDevice.getProductId() == 257) {
                device = usbDevice;
                break;
            } else {
                continue;
            }
        }
        // Results: NOTHING when no pen is found or opening or claiming fails,
        // CONNECT_FAIL_PERMISSION when access is not granted, and CONNECTED only after the claim
        // succeeds.
        if (null != device) {
            if (usbManager.hasPermission(device)) {
                connection = usbManager.openDevice(device);
                if (null != connection) {
                    // Always uses interface 0 and its endpoint 0 as the read endpoint.
                    usbInterface = device.getInterface(0);
                    endpoint = usbInterface.getEndpoint(0);
                    // The true argument asks the system to detach any kernel driver bound to the
                    // interface so the claim can succeed.
                    if (connection.claimInterface(usbInterface, true)) {
                        DotPacketParser.clearBuffer();
                        state = PenConnectState.CONNECTED;
                    }
                }
            } else {
                state = PenConnectState.CONNECT_FAIL_PERMISSION;
            }
        }
        // A partial open is undone so the next retry starts from nothing; device is kept because
        // the permission request needs it.
        if (state != PenConnectState.CONNECTED) {
            if (null != connection) {
                connection.releaseInterface(usbInterface);
                connection.close();
            }
            connection = null;
            usbInterface = null;
        }

        return state;
    }

    public void startReading() {
        // The guard depends on reading, which the new task itself sets only after its request
        // initializes.
        if (!reading) {
            new UsbReadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void stopReading() {
        reading = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new UsbEventReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction(UsbPermissionTask.ACTION_USB_PERMISSION);
        // On API 33 and later an export flag is required. Not exported keeps other apps'
        // broadcasts out, while system USB broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // With scanTime at 5000, the permission task tries up to 50 times, 100 ms apart.
        setScanTime(5000);
        startConnecting(null);
    }

    @Override
    public void onDestroy() {
        // Disconnects first so the read loop stops and the interface is released while the service
        // is still alive.
        disconnect();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
