/*
 * Receives pen connection states for AutoConnService. It updates the global pen flags and
 * broadcasts every state under PenStatus.status with its CONN_STATE value.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.Intent;
import android.widget.Toast;

import com.welvelio.edu.noteshare.pen2.PenStatus;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.smart.pen.core.listener.OnPenDataListener;
import com.smart.pen.core.type.PenConnectState;

/**
 * 自动连接的状态监听，广播连接状态
 */

class AutoConnStateListener implements OnPenDataListener {
    final AutoConnService service;

    AutoConnStateListener(AutoConnService service) {
        this.service = service;
    }

    @Override
    public final void onPenData(String address, PenConnectState penConnectState) {
        Intent intent = new Intent(PenStatus.status);
        switch (penConnectState) {
            // States not listed below still reach the broadcast at the end.
            default:
                break;
            case CONNECTED:
                // Set by AutoConnPenCallback before it connected, so the recorded device's name
                // goes out with CONNECTED.
                intent.putExtra("device_name", this.service.connectedDevice.name);
                AppSettings.penConnected = true;
                AppSettings.useSmartPen = true;
                break;
            case DISCONNECTED:
                AppSettings.penConnected = false;
                break;
            case CONNECT_FAIL:
                // Failures only show a toast; penConnected is left as it was.
                Toast.makeText(service, "The pen service connection failure.", Toast.LENGTH_SHORT).show();
                break;
            case SERVICES_FAIL:
                Toast.makeText(service, "The pen service discovery failed.", Toast.LENGTH_SHORT).show();
                break;
        }
        intent.putExtra("CONN_STATE", penConnectState.getValue());
        this.service.sendBroadcast(intent);
    }
}
