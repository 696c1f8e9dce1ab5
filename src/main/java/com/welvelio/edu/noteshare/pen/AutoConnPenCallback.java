/*
 * Scan callback for AutoConnService. Each found pen whose name matches a saved name is connected
 * through the pen service and recorded, and the end of the scan stops both the search and the
 * service.
 */
package com.welvelio.edu.noteshare.pen;

import com.smart.pen.core.listener.OnDeviceListener;
import com.smart.pen.core.model.PenDevice;
import com.smart.pen.core.services.SmartPenService;

import java.util.HashMap;

/**
 * 自动连接时的设备扫描监听，发现已保存的设备即连接
 */
class AutoConnPenCallback implements OnDeviceListener {

    final AutoConnService service;
    AutoConnPenCallback(AutoConnService service) {
        this.service = service;
    }

    @Override
    public void onDeviceFound(PenDevice penDevice) {
        // Names are compared exactly. On the first match the pen is connected and recorded, so
        // AutoConnStateListener can read its name on CONNECTED.
        for (String name : service.savedNames) {
            if (name.equals(penDevice.name)) {
                ((SmartPenService)service.penService).connect(this.service.penListener, penDevice.address);
                this.service.connectedDevice = penDevice;
                return;
            }
        }
    }

    @Override
    public final void onDevicesLoaded(HashMap map) {
        // Ends the search and then the whole service once the pen service reports its device list.
        this.service.penService.stopSearch();
        this.service.stopSelf();
    }
}
