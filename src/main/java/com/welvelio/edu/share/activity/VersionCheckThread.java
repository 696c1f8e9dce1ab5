/*
 * Runs the version check off the main thread and posts the result to the activity's handler. The
 * message code is 20 when isLatestVersion returns true and 10 when it returns false.
 */
package com.welvelio.edu.share.activity;

import android.os.Message;

class VersionCheckThread extends Thread {
	VersionCheckThread(VersionActivity activity) {
		this.activity = activity;
	}

	final VersionActivity activity;

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		Message msg = Message.obtain();
		try {
			if (activity.isLatestVersion())
				msg.what = 20;
			else
				msg.what = 10;
		} catch (Exception e) {
			// After an exception, msg.what keeps the default 0 from Message.obtain, and that
			// message is still sent from the finally block.
			e.printStackTrace();
		} finally {
			long endTime = System.currentTimeMillis();
			// Example: a check that takes 500 ms sleeps another 1500 ms before posting.
			long timeUsed = endTime - startTime;
			// the check always takes at least two seconds before the result is posted
			if (timeUsed < 2000L) {
				try {
					Thread.sleep(2000L
							- timeUsed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			activity.handler.sendMessage(msg);
		}
	}
}
