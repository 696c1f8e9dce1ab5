/*
 * Runnable that AutoConnService posts while the pen service is missing. Running it calls
 * tryConnect again with the same name, which may post another one.
 */
package com.welvelio.edu.noteshare.pen;

/**
 * 延迟后重新尝试连接
 */

class ConnectDeviceTask implements Runnable {
    private final String serviceName;
    final AutoConnService service;

    ConnectDeviceTask(AutoConnService connService, String serviceName) {
        this.service = connService;
        this.serviceName = serviceName;
    }

    @Override
    public void run() {
        this.service.tryConnect(this.serviceName);
    }
}
