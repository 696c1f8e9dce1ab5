/*
 * Stand-in for the sync pen (writing tablet) SDK's streaming listener: a device SDK that no
 * registry serves. Only the member that the app uses.
 */
package com.welvelio.edu.noteshare.sync.android;

public interface StreamingListener {
	/** Called with the old and the new state each time the service's state changes. */
	void onStreamingStateChanged(int prevState, int newState);
}
