/*
 * Posted by tryConnect 500 ms after the pen service is available. It starts the search with
 * AutoConnPenCallback, using the penService that tryConnect cached.
 */
package com.welvelio.edu.noteshare.pen;

/**
 * 后台连接任务，开始搜索设备
 */

class StartConnectTask implements Runnable {
    final AutoConnService service;

    StartConnectTask(AutoConnService connService) {
        this.service = connService;
    }

    @Override
    public final void run() {
        this.service.penService.searchDevices(this.service.connectCallback);
    }
}
