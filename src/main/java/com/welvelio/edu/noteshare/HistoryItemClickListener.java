/*
 * Handles a tap on one search-history row: it hands the row's stored text to the search activity
 * and then sends message 1 to the adapter's handler.
 */
package com.welvelio.edu.noteshare;

import android.view.View;

/**
 * 历史点击事件
 * 
 * 
 */
class HistoryItemClickListener implements View.OnClickListener {

	final VideoSearchHistoryAdapter adapter;
	/**
	 * Row index captured when the row was bound; the item at that index is read at click time.
	 */
	private final int position;

	HistoryItemClickListener(final VideoSearchHistoryAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.setKeyword((String) adapter.historyItems
				.get(position));
		adapter.handler.sendEmptyMessage(1);
	}
	
}
