/*
 * Classic discovery receiver for AtyBTScan. Each found device is wrapped as a PenDevice and added
 * as a non-BLE entry; when discovery ends with an empty list, a toast appears and the screen
 * closes.
 */
package com.welvelio.edu.noteshare.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.smart.pen.core.model.PenDevice;

/**
 * 蓝牙广播消息接收类
 *
 */
class ScanReceiver extends BroadcastReceiver {
    final AtyBTScan activity;
    ScanReceiver(AtyBTScan scan) {
        this.activity = scan;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Nothing filters by name here, so any discoverable device joins the list.
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            PenDevice penDevice = new PenDevice(bluetoothDevice);
            this.activity.addDevice(penDevice, false);
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) && activity.devices.size() == 0) {
            Toast.makeText(activity, R.string.pen_err_bt_null, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
