package com.smart.pen.core.model;

import android.bluetooth.BluetoothDevice;

public class PenDevice {
	/**
     * 蓝牙设备名
     */
	public String name;
	 /**
     * 蓝牙设备号
     */
	public String address;
	/**
     * 设备类别
     */
	public int category;
	/**
     * 设备类型
     */
	public int subtype;
	
	public PenDevice(BluetoothDevice btDevice) {
		name = btDevice.getName();
        address = btDevice.getAddress();
        // Keeps "Pen" plus the last six characters; getName may return null.
        if(name != null && name.length() >= 6 && name.startsWith("Pen")) {
            name = "Pen" + name.substring(name.length() - 6, name.length());
        }
	}
}
