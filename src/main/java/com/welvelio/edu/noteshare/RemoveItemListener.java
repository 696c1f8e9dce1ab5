/*
 * Removes the keyword at a fixed list position from the adapter's activity, then refreshes the
 * adapter so the row disappears.
 */
package com.welvelio.edu.noteshare;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {

	RemoveItemListener(KeywordAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}
	
	KeywordAdapter adapter;

	/**
	 * Captured when the row is bound. The refresh after a removal rebinds rows, giving each
	 * remaining row its current index.
	 */
	private final int position;

	@Override
	public void onClick(View v) {
		adapter.activity.keywords.remove(position);
		adapter.notifyDataSetChanged();
	}

}
