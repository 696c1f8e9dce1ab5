/*
 * Passes USB broadcasts to the pen service. A device attach or a permission-result broadcast
 * starts a new connect attempt, and a device detach tears the connection down.
 */
package com.smart.pen.core.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

/**
 * USBDevice状态广播事件处理器
 * 
 * 
 */
class UsbEventReceiver extends BroadcastReceiver {

    final UsbPenService service;

    UsbEventReceiver(UsbPenService s) {
        this.service = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            // Passing null replaces any listener stored by an earlier startConnecting call.
            service.startConnecting(null);
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            service.disconnect();
        } else if (UsbPermissionTask.ACTION_USB_PERMISSION.equals(action)) {
            service.startConnecting(null);
        }
    }
};
