/*
 * Posted by startScan to end the pen-service search through stopScan ten seconds later.
 */
package com.welvelio.edu.noteshare.pen;

/**
 * 停止蓝牙扫描任务
 */

class StopScanTask implements Runnable {
    final AtyBTScan activity;

    StopScanTask(AtyBTScan scan) {
        this.activity = scan;
    }

    @Override
    public void run() {
        this.activity.stopScan();
    }
}
