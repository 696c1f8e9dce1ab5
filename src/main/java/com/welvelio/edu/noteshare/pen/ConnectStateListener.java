/*
 * Receives pen connection states for AtyPenConnect. It updates the global pen flags, shows a toast
 * or an error dialog, hides the progress shown by connectPen, rebroadcasts the state under
 * PenStatus.status and finishes the screen on connect or disconnect.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.Intent;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.pen2.PenStatus;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.smart.pen.core.listener.OnPenDataListener;
import com.smart.pen.core.type.PenConnectState;

/**
 * 蓝牙连接状态监听类
 *
 */
class ConnectStateListener implements OnPenDataListener {
    final AtyPenConnect activity;

    ConnectStateListener(AtyPenConnect connect) {
        this.activity = connect;
    }

    @Override
    public void onPenData(String address, PenConnectState penConnectState) {
        Intent intent = new Intent(PenStatus.status);
        switch (penConnectState) {
            // Every state, including any not listed, falls through to the shared ending: hide
            // progress and broadcast.
            default:
                break;
            case CONNECTED:
                intent.putExtra("device_name", activity.deviceName);
                activity.showToast(R.string.pen_msg_connected);
                // Applies the paper size once connected. saveDevice below appends the name so
                // AutoConnService can reconnect later.
                activity.connectUsbPen();
                AppSettings.penConnected = true;
                AppSettings.useSmartPen = true;
                activity.saveDevice(activity.deviceName);
                break;
            case CONNECT_FAIL:
                // The error dialog's OK closes the screen.
                activity.showError(activity.getString(R.string.pen_err_conn));
                break;
            case DISCONNECTED:
                activity.showToast(R.string.pen_msg_disconnected);
                AppSettings.penConnected = false;
                break;
            case SERVICES_FAIL:
                activity.showError(activity.getString(R.string.pen_err_service));
                break;
        }
        // Runs for every state, so the progress from connectPen never stays up.
        activity.dismissLoading();
        intent.putExtra("CONN_STATE", penConnectState.getValue());
        activity.sendBroadcast(intent);
        // Connected and disconnected close the screen; after an error the dialog's OK closes it, and
        // an intermediate state leaves it open.
        if (penConnectState == PenConnectState.CONNECTED || penConnectState == PenConnectState.DISCONNECTED) {
            activity.finish();
        }
    }
}
