/*
 * Shared manager for classic Bluetooth pen connections, reached through getInstance. It keeps at
 * most one accept, one connect and one connected thread, plus a state number: 0 none, 1 listening,
 * 2 connecting, 3 connected. connect starts an attempt; connected, notifyConnectFailed and
 * notifyDisconnected report the outcomes, and each of them broadcasts a CONN_STATE intent on the
 * NorPenStateReceiver action through the application's pen connection. The methods that swap
 * threads are synchronized, so the thread fields and the state change together.
 */
package com.welvelio.edu.noteshare.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;

import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.smart.pen.core.type.PenConnectState;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 统一管理经典蓝牙笔的连接
 */
public class BtConnectionManager {
    /**
     * Created on the first getInstance call.
     */
    private static BtConnectionManager instance;
    /**
     * Taken from the default adapter when the instance is created.
     */
    final  BluetoothAdapter adapter;
    /**
     * stopAll closes this socket if it is set.
     */
    BluetoothSocket socket;
    InputStream inputStream;
    OutputStream outputStream;
    private BluetoothAcceptThread           acceptThread;
    BluetoothConnectThread        connectThread;
    private BluetoothConnectedThread     connectedThread;
    static final UUID                      SPP_UUID      = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private Handler handler;
    /**
     * One of 0 to 3, as commented at each setState call.
     */
    int state;
    /**
     * Set through setDataListener.
     */
    PenDataListener dataListener;
    public BtConnectionManager() {
        handler = null;
        state = 0; // STATE_NONE
        dataListener = null;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BtConnectionManager getInstance() {
        if (BtConnectionManager.instance == null) {
            BtConnectionManager.instance = new BtConnectionManager();
        }
        return BtConnectionManager.instance;
    }
    // 连接失败时返回信息
    final void notifyConnectFailed(BluetoothDevice device) {
        // A failed attempt goes back to listening (1), not to none. When a handler is set, it gets
        // message 3.
        this.setState(1); // STATE_LISTEN
        // Receivers take a failed connect as a disconnect, so the pen shows as not connected.
        Intent intent = new Intent("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE");
        intent.putExtra("CONN_STATE", PenConnectState.DISCONNECTED.getValue());
        NoteApplication.getPenConnection().sendBroadcast(intent);
        if (this.handler != null) {
            this.handler.sendEmptyMessage(3);
        }
    }
    // 断开连接
    final void notifyDisconnected(BluetoothDevice device) {
        // A dropped connection goes to none (0). When a handler is set, it gets message 2.
        this.setState(0); // STATE_NONE
        Intent intent = new Intent("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE");
        intent.putExtra("CONN_STATE", PenConnectState.DISCONNECTED.getValue());
        NoteApplication.getPenConnection().sendBroadcast(intent);
        if (this.handler != null) {
            this.handler.sendEmptyMessage(2);
        }
    }
    // 连接状态
    public synchronized void setState(int state) {
        this.state = state;
    }
    // 连接蓝牙笔设备
    public synchronized void connect(BluetoothDevice bluetoothDevice) {
        // A pending connect attempt is cancelled only in state 2, but a connected thread is
        // cancelled in any state. The accept thread is not touched, so after AtyPenConnect calls
        // startListening and then connect, the state moves from 1 to 2 with the accept thread
        // still running.
        if (this.state == 2 && this.connectThread != null) { // STATE_CONNECT
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        this.connectThread = new BluetoothConnectThread(this, bluetoothDevice);
        this.connectThread.start();
        this.setState(2); // STATE_CONNECT
    }
    // 连接之后操作
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        // All three threads are dropped because this socket becomes the only link. Stopping the
        // accept thread means no second incoming connection is taken.
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }
        this.connectedThread = new BluetoothConnectedThread(this, socket);
        this.connectedThread.start();
        this.setState(3); // STATE_CONNECTED
        Intent intent = new Intent("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE");
        intent.putExtra("CONN_STATE", PenConnectState.CONNECTED.getValue());
        // getName can be null for a device with no known name.
        intent.putExtra("device_name", device.getName());
        NoteApplication.getPenConnection().sendBroadcast(intent);
        if (this.handler != null) {
            // When a handler is set, it gets message 1 after the CONNECTED broadcast.
            this.handler.sendEmptyMessage(1);
        }
    }
    // 注册数据接收事件
    public void setDataListener(PenDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public synchronized void startListening() {
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        // An existing accept thread is kept; a new one is created only when there is none.
        if (this.acceptThread == null) {
            this.acceptThread = new BluetoothAcceptThread(this);
            this.acceptThread.start();
        }
        this.setState(1); // STATE_LISTEN
    }
    // 停止蓝牙服务
    public synchronized void stopAll() {
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }
        this.setState(0); // STATE_NONE
        try{
            if (this.socket != null) {
                this.socket.close();
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE");
        intent.putExtra("CONN_STATE", PenConnectState.DISCONNECTED.getValue());
        NoteApplication.getPenConnection().sendBroadcast(intent);
    }
}
