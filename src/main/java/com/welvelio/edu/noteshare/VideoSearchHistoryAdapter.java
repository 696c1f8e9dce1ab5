/*
 * Feeds the search-history strings to a list view, one inflated row per entry. Rows are recycled
 * through a HistoryViewHolder kept in the view tag. Each bind attaches a fresh
 * HistoryItemClickListener for the current position, so a reused row reports the item it now
 * shows. The list is the one passed in, so its owner's changes appear after notifyDataSetChanged.
 */
package com.welvelio.edu.noteshare;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Search history
 * 
 * 
 */

public class VideoSearchHistoryAdapter extends BaseAdapter {

	Handler handler;
	ArrayList historyItems;
	private LayoutInflater inflater;
	VideoSearchActivity activity;

	public VideoSearchHistoryAdapter(final Handler handler,
			final VideoSearchActivity activity, final ArrayList historyItems) {

		this.handler = handler;
		this.historyItems = historyItems;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/* 历史记录长度 */
	@Override
	public int getCount() {
		return historyItems.size();
	}

	@Override
	public Object getItem(final int position) {
		return historyItems.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id, so ids shift when items are inserted before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		HistoryViewHolder viewHolder;
		// Only a new row is inflated and looked up; a recycled row reuses the holder from its tag.
		if (convertView == null) {
			viewHolder = new HistoryViewHolder(this);
			convertView = inflater.inflate(R.layout.item_history, null);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.h_search_words);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (HistoryViewHolder) convertView.getTag();
		viewHolder.textView.setText((CharSequence) historyItems.get(position));
		convertView.setOnClickListener(new HistoryItemClickListener(this,
				position));
		return convertView;
	}
}// ~ {@link VideoSearchHistoryAdapter}
