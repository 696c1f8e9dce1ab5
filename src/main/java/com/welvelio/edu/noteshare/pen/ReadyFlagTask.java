/*
 * Final step of the readiness poll: it hides the loading dialog and sets the shared static
 * delayReached flag.
 */
package com.welvelio.edu.noteshare.pen;

class ReadyFlagTask implements Runnable {
    
    final BluetoothPenActivity activity;
    
    ReadyFlagTask(BluetoothPenActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.dismissLoading();
        activity.delayReached = true;
    }
    
}
