/*
 * Callbacks for pen connection outcomes; PenStateReceiver passes each one the received broadcast
 * intent.
 */
package com.welvelio.edu.noteshare.pen;

import android.content.Intent;

public interface PenStateListener {
	public void onConnected(Intent... intents);
	
	public void onDisconnected(Intent... intents);
	
	public void onServicesFailed(Intent... intents);
	
	public void onConnectFailed(Intent... intents);
}
