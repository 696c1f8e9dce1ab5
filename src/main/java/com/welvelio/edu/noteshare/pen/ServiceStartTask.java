/*
 * One retry of the readiness poll: it re-enters startServiceWhenReady, which either schedules
 * ReadyFlagTask or posts another ServiceStartTask a second later.
 */
package com.welvelio.edu.noteshare.pen;

class ServiceStartTask implements Runnable {
    
    final BluetoothPenActivity activity;
    private final String serviceName;
    
    ServiceStartTask(BluetoothPenActivity activity, String serviceName) {
        this.activity = activity;
        this.serviceName = serviceName;
    }
    @Override
    public void run() {
    	activity.startServiceWhenReady(serviceName);
        
    }
    
}
