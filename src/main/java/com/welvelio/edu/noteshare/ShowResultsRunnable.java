/*
 * Shows a finished search on the main thread, but only if its SearchThread is still current. It
 * refreshes the list, sends message 4 so the handler records the keyword in history, and swaps the
 * history views for the result list.
 */
package com.welvelio.edu.noteshare;

import android.view.View;

class ShowResultsRunnable implements Runnable {
	
	ShowResultsRunnable(SearchThread searchThread) {
		this.thread = searchThread;
	}

	SearchThread thread;

	@Override
	public void run() {
		if (!thread.showResults()) {
			return;
		}
		thread.activity.resultAdapter.notifyDataSetChanged();
		thread.activity.uiHandler.sendEmptyMessage(4);
	   thread.activity.historyLayout.setVisibility(View.GONE);
	   thread.activity.resultListView.setVisibility(View.VISIBLE);
	   thread.activity.cancelView.setVisibility(View.GONE);
	   thread.activity.historyTitle.setVisibility(View.VISIBLE);
	}
}
