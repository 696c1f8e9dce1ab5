/*
 * Handles a tap on a scanned device. It stops both scans, opens AtyPenConnect with the row's
 * address, name and BLE flag, and closes the scan screen.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welvelio.edu.noteshare.model.FileEntry;

/**
 * ListView item的单击监听事件，启动蓝牙笔连接界面
 */
class DeviceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AtyBTScan activity;

    DeviceItemClickListener(AtyBTScan scan) {
        this.activity = scan;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int itemPosition, long id) {
        this.activity.stopScan();
        // Discovery is cancelled as well, because stopScan only ends the pen-service search.
        this.activity.bluetoothAdapter.cancelDiscovery();
        // Read from the adapter by position. The path holds the address and the directory flag
        // holds the BLE flag, as addDevice stored them.
        FileEntry entry = this.activity.deviceAdapter.getItemAt(itemPosition);
        Intent intent = new Intent();
        intent.setClass(activity, AtyPenConnect.class);
        intent.putExtra("device_address", entry.getPath());
        intent.putExtra("device_name", entry.getName());
        intent.putExtra("isBLE", entry.isDirectory());
        activity.startActivity(intent);
        // Finishing leads to onDestroy, which calls stopScan again and unregisters the receiver.
        activity.finish();
    }
}
