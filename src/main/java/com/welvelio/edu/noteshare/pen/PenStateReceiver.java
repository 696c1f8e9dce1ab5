/*
 * Forwards pen state broadcasts to a PenStateListener and keeps a list of paired pen addresses in
 * preferences.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelio.edu.noteshare.util.PreferenceHelper;
import com.smart.pen.core.type.PenConnectState;

public class PenStateReceiver extends BroadcastReceiver {
	private PenStateListener listener;
	/**
     * 保存笔配对的蓝牙地址
     * @param address
     */
    public void saveDeviceAddress(Context context, String address) {
    	String addresses = PreferenceHelper.getPrefString(context, PreferenceHelper.bluetoothAddressKey);
    	
    	// The check is a substring match on the whole comma-joined string, so an address already
    	// present anywhere in it is not added twice.
    	if (addresses.contains(address))
    		return;
    	StringBuilder sb = new StringBuilder(addresses);
    	// Appends after a comma, so a stored "A" plus "B" is saved as "A,B".
    	sb.append(",").append(address);
    	PreferenceHelper.putPrefString(context, PreferenceHelper.bluetoothAddressKey, sb.toString());
    }
	public void setListener(PenStateListener listener) {
		this.listener = listener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		int stateCode = intent.getIntExtra("CONN_STATE", 0);
        PenConnectState state = PenConnectState.fromCode(stateCode);
        // Only connect failure, connected, disconnected and service failure reach the listener,
        // which must be set first; any other state is ignored.
        switch (state) {
	        case CONNECT_FAIL:
	        	listener.onConnectFailed(intent);
	            break;
	        case CONNECTED:
	        	listener.onConnected(intent);
	            break;
	        case DISCONNECTED:
	        	listener.onDisconnected(intent);
	            break;
	        case SERVICES_FAIL:
	        	listener.onServicesFailed(intent);
	            break;
        }
        
	}

}
