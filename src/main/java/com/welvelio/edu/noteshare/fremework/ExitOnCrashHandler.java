/*
 * Thread handler that prints the throwable, logs its message under UNCAUGHT_EXCEPTION and then
 * kills the process.
 */
package com.welvelio.edu.noteshare.fremework;

import android.util.Log;

class ExitOnCrashHandler implements Thread.UncaughtExceptionHandler {
		final NoteApplication application;
		
		ExitOnCrashHandler(final NoteApplication application) {
			this.application = application;
		}
		public void uncaughtException(Thread thread, Throwable ex) {
			ex.printStackTrace();
			if (ex != null) {
				try {
					// A failure while logging is only printed, so the kill below still happens.
					Log.e("UNCAUGHT_EXCEPTION", ex.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
