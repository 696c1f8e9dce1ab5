package com.welvelio.edu.noteshare.pen;

/**
 * 延迟后重新尝试连接
 */

class ConnectDeviceTask implements Runnable {
    /**
     * Only forwarded to tryConnect, which does not use it for matching.
     */
    private final String deviceMac;
    final AutoConnService service;

    ConnectDeviceTask(AutoConnService connService, String address) {
        this.service = connService;
        this.deviceMac = address;
    }

    @Override
    public void run() {
        this.service.tryConnect(this.deviceMac);
    }
}
