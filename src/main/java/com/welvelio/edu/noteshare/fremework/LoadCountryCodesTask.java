/*
 * Runnable that setLanguage uses to rebuild the activity's country-code map on a worker thread.
 */
package com.welvelio.edu.noteshare.fremework;

class LoadCountryCodesTask implements Runnable {
	
	final BaseActivity activity;
	
	
	LoadCountryCodesTask(final BaseActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.loadCountryCodes();
	}

}
