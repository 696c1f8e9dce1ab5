/*
 * Posted by tryConnect to stop the pen-service search ten seconds after the search was scheduled.
 */
package com.welvelio.edu.noteshare.pen;

/**
 * 停止搜索设备任务
 *
 */

class StopSearchTask implements Runnable {
    final AutoConnService service;

    StopSearchTask(AutoConnService connService) {
        this.service = connService;
    }

    @Override
    public final void run() {
        this.service.penService.stopSearch();
    }
}
