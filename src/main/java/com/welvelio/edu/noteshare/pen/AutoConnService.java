/*
 * Background service that reconnects to pens whose names were saved after earlier connections.
 * onCreate loads the comma-separated names and builds the scan callback and the state listener.
 * Each start command calls tryConnect, which waits for the pen service, starts a search half a
 * second later and stops it at ten seconds. AutoConnPenCallback connects matching pens, and
 * AutoConnStateListener broadcasts the resulting states.
 */
package com.welvelio.edu.noteshare.pen;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.util.PreferenceHelper;
import com.smart.pen.core.listener.OnDeviceListener;
import com.smart.pen.core.listener.OnPenDataListener;
import com.smart.pen.core.model.PenDevice;
import com.smart.pen.core.services.PenBaseService;

/**
 * 后台连接服务
 */
public class AutoConnService extends Service {
    /**
     * For example, the stored string "PenA,PenB" gives {"PenA", "PenB"}.
     */
    String[]            savedNames;
    /**
     * Looked up lazily by tryConnect. StartConnectTask and StopSearchTask read it directly.
     */
    PenBaseService      penService;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private Handler     handler;
    private Binder      binder;
    protected OnPenDataListener           penListener;
    OnDeviceListener    connectCallback;
    /**
     * Set by AutoConnPenCallback when it calls connect, before the connection completes.
     */
    PenDevice connectedDevice;

    {
        // Created in the instance initializer so onBind always returns the same binder.
        binder = new AutoConnBinder(this);
    }

    // 加载保存的设备名
    private void loadSavedNames() {
        String inputString = PreferenceHelper.getPrefString(this, PreferenceHelper.bluetoothNameKey);
        savedNames = inputString.split(",");
    }

    // 笔服务可用时开始搜索，否则稍后重试
    final void tryConnect(String serviceName) {
        // The lookup is repeated on each call until a pen service is available, then the result is
        // kept.
        if (penService == null) {
            penService = NoteApplication.getPenConnection().getPenService();
        }
        if (penService != null) {
            // Both delays count from this call. The search starts at 500 ms and stops at 10 000
            // ms, so it lasts about 9.5 s unless onDevicesLoaded ends it earlier.
            this.handler.postDelayed(new StartConnectTask(this), 500L);
            handler.postDelayed(new StopSearchTask(this), 10000L);
        } else {
            // Retries once a second. Each retry runs this same check, so polling continues until a
            // pen service appears.
            handler.postDelayed(new ConnectDeviceTask(this, serviceName), 1000L);
        }
    }

    private void initCallbacks() {
        this.connectCallback = new AutoConnPenCallback(this);
        this.penListener = new AutoConnStateListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
    // 服务启动时
    @Override
    @SuppressLint("NewApi")
    public void onCreate() {
        bluetoothManager  = (BluetoothManager)getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter  = bluetoothManager.getAdapter();
        // The handler must exist before onStartCommand calls tryConnect. Android always runs
        // onCreate first.
        handler = new Handler();
        this.loadSavedNames();
        this.initCallbacks();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The name is only passed along to the retry tasks.
        this.tryConnect("com.smart.pen.core.services.SmartPenService");
        return super.onStartCommand(intent, flags, startId);
    }
}
