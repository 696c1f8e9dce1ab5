/*
 * Lists nearby pens for the user to pick from. onCreate chooses a portrait or landscape layout
 * from the "isLandScape" extra, binds the device list to a TextListAdapter, then builds the
 * pen-service callback and the discovery receiver and registers the receiver. Each onResume clears
 * the list and starts a new scan. Results from the pen service and from classic Bluetooth
 * discovery both arrive through addDevice, tagged as BLE or not, and a delayed task stops the
 * pen-service search after ten seconds. Tapping a row hands the address, name and BLE flag to the
 * connect screen.
 */
package com.welvelio.edu.noteshare.pen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.adapter.TextListAdapter;
import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.model.FileEntry;
import com.smart.pen.core.listener.OnDeviceListener;
import com.smart.pen.core.model.PenDevice;
import com.smart.pen.core.services.PenBaseService;

import java.util.ArrayList;
import java.util.List;

/**
 *  蓝牙笔扫描列表界面
 */
public class AtyBTScan extends Activity {
    BluetoothAdapter bluetoothAdapter;
    /**
     * Raw list of FileEntry rows. Each row's path is the device address and its directory flag
     * marks a BLE device; DeviceItemClickListener reads them back that way.
     */
    List devices;
    /**
     * Built over devices in initViews; addDevice and startScan call notifyDataSetChanged on it
     * after changing the list.
     */
    TextListAdapter deviceAdapter;
    private Intent intent;
    private ListView deviceList;
    private BroadcastReceiver scanReceiver;
    private OnDeviceListener deviceListener;
    private LinearLayout scanButton;

    @SuppressLint("NewApi")
    private void initBluetooth() {
       BluetoothManager bluetoothManager = (BluetoothManager)this.getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        deviceListener = new PenScanCallback(this);
        scanReceiver = new ScanReceiver(this);
    }
      // 添加扫描到的设备，已存在的地址不重复添加
    final void addDevice(PenDevice device, boolean isBle) {
        // The address is the duplicate key. A pen found first by the pen service and then by the
        // later classic discovery keeps its first entry, so its BLE flag stays true.
        for (FileEntry entry : (List<FileEntry>)devices) {
            if (entry.getPath().equals(device.address)) {
                return;
            }
        }
        this.devices.add(new FileEntry(device.name, device.address, isBle));
        this.deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on every onResume, so coming back to the screen always starts from an empty list.
     */
    private void startScan() {
        devices.clear();
        deviceAdapter.clearItems();
        deviceAdapter.notifyDataSetChanged();
        final PenBaseService penService = NoteApplication.getPenConnection().getPenService();
        if (penService != null) {
            penService.searchDevices(deviceListener);
        } else {
            // Without the pen service only the classic discovery runs.
            bluetoothAdapter.startDiscovery();
        }
        // The delayed task only ends the pen-service search. Classic discovery is not stopped
        // here; it ends on its own or when a row is tapped.
        new Handler().postDelayed(new StopScanTask(this), 10000L);
    }
    // 停止蓝牙扫描
    final void stopScan() {
        PenBaseService penBaseService = NoteApplication.getPenConnection().getPenService();
        if (penBaseService != null) {
            penBaseService.stopSearch();
        }
    }
    // 注册蓝牙广播接收器
    private void registerScanReceiver() {
        if (scanReceiver != null) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            // Listening for the end of discovery lets ScanReceiver close the screen when nothing
            // was found.
            intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            registerReceiver(scanReceiver, intentFilter);
        }
    }
    // 初始化界面UI
    private void initViews() {
        devices = new ArrayList();
        deviceList = (ListView) findViewById(R.id.device_list);
        deviceAdapter = new TextListAdapter(this, devices);
        deviceList.setAdapter(deviceAdapter);
        scanButton = (LinearLayout) findViewById(R.id.scan_button);
        scanButton.setOnClickListener(new ScanClickListener(this));
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
    }
    // 设置横竖屏
    private void readOrientation() {
        // Must run before initViews, because setContentView supplies the views that initViews
        // looks up.
        intent = this.getIntent();
        if (intent.getBooleanExtra("isLandScape", false)) {
            getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_bluetooth_scanner_landscape);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_bluetooth_scanner);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout comes first so initViews can find its views. Registration comes last because it
        // needs scanReceiver from initBluetooth.
        readOrientation();
        initViews();
        initBluetooth();
        registerScanReceiver();
    }

    @Override
    protected void onDestroy() {
        stopScan();
        // The receiver is unregistered once, and its field is then cleared.
        if (scanReceiver != null) {
            unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The first scan also starts here, right after onCreate.
        startScan();
        super.onResume();
    }
}
