/*
 * Application that publishes itself as a static instance on create and installs two crash
 * handlers.
 */
package com.welvelio.edu.noteshare.fremework;

import com.smart.pen.core.PenApplication;

public class NoteApplication extends PenApplication {
	private static NoteApplication instance;
	public static NoteApplication getPenConnection() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			// Sets the handler on the current thread only, so there it takes precedence over the
			// default CrashHandler installed next.
			Thread.currentThread().setUncaughtExceptionHandler(
					new ExitOnCrashHandler(this));
			CrashHandler crashHandler = CrashHandler.getInstance();
			// 注册crashHandler
			crashHandler.init(getApplicationContext());
		} catch (Exception e) {
		}
	}

}
