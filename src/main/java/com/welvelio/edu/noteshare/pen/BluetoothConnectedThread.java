package com.welvelio.edu.noteshare.pen;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This thread runs during a connection with a remote device.
 * It handles all incoming and outgoing transmissions.
 */

class BluetoothConnectedThread extends Thread {
    final BtConnectionManager owner;
    private final BluetoothSocket socket;
    private volatile boolean cancelled;
 
    public BluetoothConnectedThread(BtConnectionManager owner, BluetoothSocket socket){
        this.owner = owner;
        this.socket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
 
        // Get the input and output streams, using temp objects
        // because member streams are final
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        }catch(IOException e){
        }
        // If getting a stream throws, the owner receives null streams and the first read in run()
        // will fail.
        owner.inputStream = tmpIn;
        owner.outputStream = tmpOut;
    }
 
    public void cancel() {
        cancelled = true;
        try {
            socket.close();
        }catch(IOException e){
        	System.out.println("close() of connect socket failed");
        }
    }
 
    public void run() {
        byte[] buffer = new byte[1024];
        int bytes;

        // Keep listening to the InputStream while connected
        while(true){
            try {
                // Read from the InputStream
                bytes = socket.getInputStream().read(buffer);  //set to buffer array
 
                if(bytes > 0) {
                    // Make a copy of the buffer with the data read
                    byte[] bytesRead = new byte[bytes];
                    System.arraycopy(buffer, 0, bytesRead, 0, bytes);
                    // Pass the new data to the listener
                    if(owner.dataListener != null)
                    	owner.dataListener.onData(bytesRead);
                }else{                              //if data not read
                    break;
                }
            }catch(IOException e){
                // Both the exception path and the end-of-stream path report disconnection, then
                // restart listening unless the owner was idle; a link cancelled for a newer one or
                // a stop reports nothing.
                if(cancelled) return;
                int state = owner.state;
                owner.notifyDisconnected(socket.getRemoteDevice());
                // state 0 = idle
                if(state != 0) {
                	System.out.println("disconnected");
                    owner.startListening();
                }
                return;
            }
        }
        if(cancelled) return;
        System.out.println("disconnected");
        int state = owner.state;
        owner.notifyDisconnected(socket.getRemoteDevice());
        // state 0 = idle
        if(state != 0) {
        	System.out.println("disconnected");
            owner.startListening();
        }
    }
}
