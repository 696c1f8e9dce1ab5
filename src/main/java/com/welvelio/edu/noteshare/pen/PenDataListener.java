package com.welvelio.edu.noteshare.pen;

/**
 * Receives data read from the pen connection
 */
public interface PenDataListener {
    /**
     * Called on the connected thread with a new array holding only the bytes read.
     */
    public void onData(byte[] data);
}
