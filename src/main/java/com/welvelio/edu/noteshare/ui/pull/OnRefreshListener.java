package com.welvelio.edu.noteshare.ui.pull;

/** Called when a pull-to-refresh view is pulled and let go far enough to refresh. */
public interface OnRefreshListener {
	/**
	 * Runs on the UI thread from the touch-up. The view stays refreshing until onRefreshComplete.
	 */
	void onRefresh();
}
