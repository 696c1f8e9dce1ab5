/*
 * Discovery callbacks: one per found PenDevice, plus one carrying a map of devices.
 */
package com.smart.pen.core.listener;

import java.util.HashMap;

import com.smart.pen.core.model.PenDevice;

public interface OnDeviceListener {
	abstract void onDeviceFound(final PenDevice dev);
    abstract void onDevicesLoaded(final HashMap devices);
}
