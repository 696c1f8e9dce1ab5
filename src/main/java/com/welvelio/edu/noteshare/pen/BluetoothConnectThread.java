package com.welvelio.edu.noteshare.pen;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * This thread runs while attempting to make an outgoing connection
 * with a device. It runs straight through; the connection either
 * succeeds or fails.
 */
class BluetoothConnectThread extends Thread {
    final BtConnectionManager owner;
    private final BluetoothDevice device;
    private final BluetoothSocket socket;
    private volatile boolean cancelled;
 
    public BluetoothConnectThread(BtConnectionManager owner, BluetoothDevice device)
    {
        this.owner = owner;
        this.device = device;
        BluetoothSocket tmp = null;
        // Get a BluetoothSocket for a connection with the
        // given BluetoothDevice
        try {
            // The outgoing socket targets the same SPP UUID that the accept side listens on.
            tmp = device.createRfcommSocketToServiceRecord(BtConnectionManager.SPP_UUID);
        }catch(IOException e){
        	System.out.println("create() failed");
        }
        // run() and cancel() act on this thread's own socket; the owner keeps the latest one.
        socket = tmp;
        owner.socket = tmp;
    }
 
    public void cancel() {                                                  // close the socket
        cancelled = true;
        try {
            if(socket != null)socket.close();
        }catch(Exception e){
        	System.out.println("close() of connect socket failed");
        }
    }
 
    public void run() {                                         //runs thread for bluetooth connection
        setName("ConnectThread");
 
        // Always cancel discovery because it will slow down a connection
        owner.adapter.cancelDiscovery();
 
        // Make a connection to the BluetoothSocket
        try {
            // This is a blocking call and will only return on a
            // successful connection or an exception
            socket.connect();
        }catch(Exception e){
            // A thread cancelled for a newer connect or a stop leaves the owner to that one.
            if (cancelled) return;
            // The failure is reported before the socket is closed and listening restarts.
            owner.notifyConnectFailed(device);
            try {
                if (socket != null) socket.close();   //close socket if exception
            } catch(Exception e2) {
                System.out.println("unable to close() socket during connection failure");
            }
            // Start the service over to restart listening mode
            owner.startListening();
            return;
        }
        // Reset the ConnectThread because we're done
        synchronized(owner) {
            // Cleared under the owner lock before connected() runs.
            owner.connectThread = null;
        }
 
        // Start the connected thread
        owner.connected(socket, device);
    }

}
