/*
 * Runs on the UI thread to show a short toast with the given text, and drops it when this activity
 * showed a toast less than 2500 ms earlier.
 */
package com.welvelio.edu.noteshare.fremework;

import android.widget.Toast;

class ShowMessageTask implements Runnable {
	
	final BaseActivity activity;
	private final String message;
	
	
	ShowMessageTask(final BaseActivity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}
	
	public void run() {
		if (System.currentTimeMillis() - activity.lastToastTime > 2500L) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			activity.lastToastTime = System.currentTimeMillis();
		}
	}

}
