/*
 * Callback MaxLengthWatcher uses on over-length text when it has no Context.
 */
package com.welvelio.edu.noteshare.dialog;

public interface MaxLengthListener {
	
	public void onLimitExceeded();
	
}
