/*
 * Runs connect attempts off the main thread, retrying every 100 ms until the pen is connected,
 * permission is missing, the tries run out or isConnecting is cleared. On the main thread it then
 * reports the state and either starts reading or asks the user for USB access. The answer to that
 * request comes back as ACTION_USB_PERMISSION, which the receiver turns into a new attempt.
 */
package com.smart.pen.core.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;

import com.smart.pen.core.type.PenConnectState;

/**
 * USB类型笔权限获取线程
 * 
 */
class UsbPermissionTask extends AsyncTask<Void, Void, PenConnectState> {
    /**
     * Action of the permission-result broadcast; the receiver listens for this same string.
     */
    public static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    final UsbPenService service;

    UsbPermissionTask(UsbPenService s) {
        this.service = s;
    }

    protected PenConnectState checkConnection(Void... params) {
        // 检查USBDevice设备，没有找到或者权限没有获取进行重复连接
        service.isConnecting = true;
        PenConnectState state = PenConnectState.NOTHING;
        int count = 0;
        // count is pre-incremented only after a failed attempt. With scanTime 5000 the limit is
        // 50, so attempts 1 to 49 sleep and attempt 50 ends the loop. A missing permission stops
        // at once, because waiting will not grant it.
        while (((state = service.connectDevice()) != PenConnectState.CONNECTED) && (++count < (service.scanTime / 100)
                && state != PenConnectState.CONNECT_FAIL_PERMISSION) && service.isConnecting) {
            try {
                Thread.sleep(100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return state;
    }

    @Override
    protected PenConnectState doInBackground(Void... params) {
        return checkConnection(params);
    }

    @Override
    protected void onPostExecute(PenConnectState result) {
        onConnectResult(result);
    }

    protected void onConnectResult(PenConnectState result) {
        // Cleared before anything else so that a startConnecting call triggered by the result can
        // start a new task.
        service.isConnecting = false;
        service.sendConnectState(null, result);
        if (result == PenConnectState.CONNECTED) {
            service.startReading();
        } else if (result == PenConnectState.CONNECT_FAIL_PERMISSION) {
            // The intent is limited to this package. FLAG_MUTABLE lets the system add the device
            // and the grant result to the broadcast.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(service, -1, new Intent(
                    ACTION_USB_PERMISSION).setPackage(service.getPackageName()), PendingIntent.FLAG_MUTABLE);
            // device is set here because connectDevice found it before it returned the permission
            // failure.
            service.usbManager.requestPermission(service.device, pendingIntent);
        }
    }

}
