/*
 * Posted by showLoading to close the loading dialog after its timeout, unless
 * AppSettings.penConnected is true when it runs.
 */
package com.welvelio.edu.noteshare.fremework;

import com.welvelio.edu.noteshare.session.AppSettings;

class DismissLoadingTask implements Runnable {
	
	final BaseActivity activity;
	
	
	DismissLoadingTask(final BaseActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		if (!AppSettings.penConnected) {
			activity.dismissLoading();
		}
	}

}
