package com.welvelio.edu.noteshare.pen;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * This thread runs while listening for incoming connections. It behaves
 * like a server-side client. It runs until a connection is accepted
 * (or until cancelled).
 */
class BluetoothAcceptThread extends Thread {
	final BtConnectionManager owner;
    // The local server socket
    private final BluetoothServerSocket serverSocket;
    
    public BluetoothAcceptThread(BtConnectionManager owner) {
        this.owner = owner;
        BluetoothServerSocket tmp = null;
        // Create a new listening server socket
        try{
            // The server socket is registered under the shared SPP UUID, so only peers asking for
            // that service record reach accept(). If registration throws, serverSocket stays null.
            tmp = owner.adapter.listenUsingRfcommWithServiceRecord("BTPEN", BtConnectionManager.SPP_UUID);
        } catch(Exception e) {
        	System.out.println("listen() failed");
        	}
        // Assigned once through tmp so the field can stay final even when listen fails.
        serverSocket = tmp;
    }
 
    public void cancel() {                      //try to close socket, if fails shows log error message
        try { serverSocket.close(); } catch (Exception e) { System.out.println("close() of server failed"); }
    }
 
    public void run() {
        setName("AcceptThread");                //to change name of thread to AcceptThread
        BluetoothSocket socket = null;

        // Listen to the server socket if we're not connected (state 3 = connected)
        while(owner.state != 3) {
            try {
                // accept() blocks. Closing the server socket from cancel() makes it throw, which
                // ends the thread.
                socket = serverSocket.accept();									//method to accept connection
            } catch(Exception e) {
                return;
            }
 
            // If a connection was accepted
            if (socket != null) {
                // Reading and acting on owner.state under the owner lock keeps an accepted socket
                // from racing a connect thread that changes state.
                synchronized(owner) {
                    switch(owner.state){
                        case 1:
                        case 2:
                            // Listening or connecting: start the connected thread.
                            owner.connected(socket, socket.getRemoteDevice());     //to connect using the socket where connection is established
                            break;
                        // States 0 and 3 have no use for the new socket, so it is closed here to
                        // avoid leaking it.
                        case 0:
                        case 3:
                            // Either we are not ready to connect or already connected.
                            // Terminate the new socket.
                            try {
                                socket.close();                         //close the connected socket
                            } catch (IOException e) {
                            	System.out.println("Could not close unwanted socket");
                            }
                            break;
                    }
                }
            }
        }
    }
 
}
