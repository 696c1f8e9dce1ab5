/*
 * Runs on the UI thread to show a short toast from a string resource. It shares lastToastTime with
 * ShowMessageTask, so both kinds of toast throttle each other.
 */
package com.welvelio.edu.noteshare.fremework;

import android.widget.Toast;

class ShowResToastTask implements Runnable {
	
	final BaseActivity activity;
	private final int messageResId;
	
	
	ShowResToastTask(final BaseActivity activity, final int messageResId) {
		this.activity = activity;
		this.messageResId = messageResId;
	}
	
	public void run() {
		if (System.currentTimeMillis() - activity.lastToastTime > 2500L) {
			Toast.makeText(activity, messageResId, Toast.LENGTH_SHORT).show();
			activity.lastToastTime = System.currentTimeMillis();
		}
	}

}
