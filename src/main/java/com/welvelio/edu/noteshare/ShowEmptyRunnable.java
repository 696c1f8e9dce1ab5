/*
 * Shows the empty-search state on the main thread, but only if its SearchThread is still the
 * current search. It refreshes the now-empty result list, shows the history layout and hides the
 * result list. It toasts only when the last edit added text.
 */
package com.welvelio.edu.noteshare;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	
	ShowEmptyRunnable(SearchThread searchThread) {
		this.thread = searchThread;
	}

	SearchThread thread;

	@Override
	public void run() {
		if (!thread.showResults()) {
			return;
		}
		thread.activity.resultAdapter.notifyDataSetChanged();
	   thread.activity.historyLayout.setVisibility(View.VISIBLE);
	   thread.activity.resultListView.setVisibility(View.GONE);
	   
	   if (thread.activity.inputAdded) {
		   thread.activity.showToast(R.string.text_no_search_result);
	   }
	}
}
