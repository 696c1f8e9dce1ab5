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
        // The socket is stored on the owner, not on this thread, so run() and cancel() act on
        // whatever owner.socket holds at that moment.
        owner.socket = tmp;
    }
 
    public void cancel() {                                                  // close the socket
        try {
            if(owner.socket != null)owner.socket.close();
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
            owner.socket.connect();
        }catch(Exception e){
            // The failure is reported before the socket is closed and listening restarts.
            owner.notifyConnectFailed(device);
            try {
                if (owner.socket != null) owner.socket.close();   //close socket if exception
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
        owner.connected(owner.socket, device);
    }

}
