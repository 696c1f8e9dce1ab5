/*
 * Supplies a SlideListView as the pulled list, built from this view's own attributes so that its
 * slide attributes apply too.
 */
package com.welvelio.edu.noteshare.ui.pull;

import android.content.Context;
import android.util.AttributeSet;

import com.brasazo.slidelistview.SlideListView;
import com.welvelio.edu.noteshare.R;

/** A SlideListView that refreshes when pulled (attrs PullToRefresh and SlideListView). */
public class PullToRefreshSlideListView extends PullToRefreshBase<SlideListView> {

	public PullToRefreshSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SlideListView createRefreshableView(Context context, AttributeSet attrs) {
		SlideListView listView = new SlideListView(context, attrs);
		// With this id, findViewById on the enclosing layout reaches the inner list.
		listView.setId(R.id.slide_list_view);
		return listView;
	}
}
