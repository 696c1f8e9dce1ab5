/*
 * Connects the pen chosen on the scan screen, or handles a USB pen, based on the extras of the
 * launching intent. For a BLE address it asks the pen service to connect and shows progress;
 * ConnectStateListener then handles the resulting states and closes the screen. A classic address
 * is either just stored as the last pen address or handed to BtConnectionManager after a
 * CONNECTING broadcast, and in both cases the screen finishes at once. Without an address, a
 * "value" extra naming the USB pen service sets the paper size, and anything else shows an error
 * whose OK closes the screen.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.Intent;
import android.os.Bundle;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.PreferenceHelper;
import com.smart.pen.core.listener.OnPenDataListener;
import com.smart.pen.core.type.PaperSize;
import com.smart.pen.core.type.PenConnectState;
import com.smart.pen.core.services.PenBaseService;
import com.smart.pen.core.services.SmartPenService;

/**
 * 蓝牙笔连接界面
 */
public class AtyPenConnect extends BluetoothPenActivity {
    /**
     * Set in onCreate before readIntent, so applyPaperSize can use it on every path.
     */
    private PenBaseService penService2;
    /**
     * Read from the intent. ConnectStateListener adds it to the CONNECTED broadcast and saves it
     * for automatic reconnection.
     */
    String                 deviceName;
    private OnPenDataListener penListener;
    {
        // Created in the instance initializer, before onCreate, so connectPen can pass it to the
        // pen service.
        penListener = new ConnectStateListener(this);
    }

    private void applyPaperSize(boolean horizontal) {
        penService2.setPaperSize(PaperSize.A5_horizontal);
    }

    private void connectPen(String address) {
        final PenBaseService penService = NoteApplication.getPenConnection().getPenService();
        if (penService != null) {
            // Any result other than CONNECTING counts as a failure and shows the connect error.
            // With CONNECTING, the progress stays up until ConnectStateListener dismisses it.
            PenConnectState result = ((SmartPenService) penService).connect(penListener, address);
            if (result != PenConnectState.CONNECTING) {
                showError(getString(R.string.pen_err_conn));
                return;
            }
            this.showLoading(R.string.pen_msg_connecting);
        }
    }
    // 异常提示
    final void showError(String error) {
        // The OK button is a DialogOkListener, which finishes the activity, so each error shown
        // here ends the screen once the user confirms it.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.string_error_bluetooth);
        builder.setMessage(error);
        builder.setPositiveButton("OK", new DialogOkListener(this));
        builder.show();
    }
    // 连接后保存设备名
    final void saveDevice(String device) {
        // Appends the name to the comma-separated list that AutoConnService splits. For example, a
        // stored "PenA" plus a new "PenB" becomes "PenA,PenB". A name that is already stored is
        // appended again.
        String saved = PreferenceHelper.getPrefString(this, PreferenceHelper.bluetoothNameKey);
        StringBuilder builder = new StringBuilder(saved);
        builder.append(",").append(device);
        PreferenceHelper.putPrefString(this,PreferenceHelper.bluetoothNameKey,builder.toString());
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        String address = intent.getStringExtra("device_address");
        deviceName = this.getIntent().getStringExtra("device_name");
        boolean isBle = getIntent().getBooleanExtra("isBLE", false);
        // An address means a Bluetooth pen; otherwise the USB check below runs.
        if (address != null && !address.isEmpty()) {
            if (isBle) {
                connectPen(address);
            } else {
                // A pen found by classic discovery may have no name.
                if(this.deviceName != null && this.deviceName.startsWith("Boogie")){
                    // For names with this prefix, only the address is stored. No connection is
                    // started here.
                    AppSettings.lastPenAddress = address;
                    this.finish();
                }else {
                    // CONNECTING is broadcast before the connect starts. BtConnectionManager later
                    // broadcasts CONNECTED, or DISCONNECTED on failure.
                    Intent stateIntent = new Intent("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE");
                    stateIntent.putExtra("CONN_STATE", PenConnectState.CONNECTING.getValue());
                    sendBroadcast(stateIntent);
                    // Marks the classic pen as the active one instead of the smart pen.
                    AppSettings.useSmartPen = false;
                    // startListening cancels any connect or connected thread and ensures an accept
                    // thread is running. connect then starts a fresh connect thread and leaves the
                    // accept thread running.
                    BtConnectionManager.getInstance().startListening();
                    BtConnectionManager.getInstance().connect(this.bluetoothAdapter.getRemoteDevice(address));
                    this.finish();
                }
            }
            // Keeps the Bluetooth path from falling through to the USB check.
            return;
        }
        String value = this.getIntent().getStringExtra("value");
        // Only an exact match with the USB service class name is accepted.
        if (value!= null && !value.isEmpty() && value.equals("com.smart.pen.core.services.UsbPenService")) {
            this.connectUsbPen();
        } else {
            this.showError(getString(R.string.pen_err_usb));
        }
    }

    /**
     * Also called by ConnectStateListener on CONNECTED, so the paper size is set after BLE
     * connections too.
     */
    final void connectUsbPen() {
        this.applyPaperSize(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.penService2 = NoteApplication.getPenConnection().getPenService();
        this.readIntent();
    }
}
