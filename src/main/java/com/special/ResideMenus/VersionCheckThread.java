package com.special.ResideMenus;

/**
 * Asks the server for the newest version off the UI thread; the menu handler shows the result
 * (0: a newer version, 1: already the latest).
 */
class VersionCheckThread extends Thread {
	final MenuActivity activity;

	VersionCheckThread(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// fetchVersionInfo blocks this thread; only the resulting code reaches menuHandler.
		activity.menuHandler.sendEmptyMessage(activity.fetchVersionInfo() ? 0 : 1);
	}
}
