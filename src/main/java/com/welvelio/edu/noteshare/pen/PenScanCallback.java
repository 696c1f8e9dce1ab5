/*
 * Pen-service scan callback for AtyBTScan. Each found pen is added as a BLE entry. When the pen
 * service reports its scan finished, classic discovery starts, and its results come back through
 * ScanReceiver.
 */
package com.welvelio.edu.noteshare.pen;

import com.smart.pen.core.listener.OnDeviceListener;
import com.smart.pen.core.model.PenDevice;

import java.util.HashMap;

/**
 * 蓝牙笔扫描监听器，扫描结束后开始经典蓝牙搜索
 *
 */

class PenScanCallback implements OnDeviceListener {
    final AtyBTScan activity;

    PenScanCallback(AtyBTScan scan) {
        this.activity = scan;
    }

    @Override
    public void onDeviceFound(PenDevice penDevice) {
        this.activity.addDevice(penDevice, true);
    }

    @Override
    public void onDevicesLoaded(HashMap hashMap) {
        this.activity.bluetoothAdapter.startDiscovery();
    }
}
