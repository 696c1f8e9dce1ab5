package com.brasazo.slidelistview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.brasazo.slidelistview.item.SlideItemLayout;

/**
 * Base of the adapters of a SlideListView. A subclass names the layouts of a row: b the front
 * view, c the left back view, d the right back view, and builds new rows with e.
 */
public abstract class a_2 extends BaseAdapter {
	protected Context a;
	private h slideMode = h.NONE;
	private SlideMode leftAction = SlideMode.SCROLL;
	private SlideMode rightAction = SlideMode.SCROLL;

	public a_2(Context context) {
		a = context;
	}

	public abstract int b(int position);

	public abstract int c(int position);

	public abstract int d(int position);

	/** The list hands its modes over when the adapter is set. */
	void setSlideModes(h slideMode, SlideMode leftAction, SlideMode rightAction) {
		this.slideMode = slideMode;
		this.leftAction = leftAction;
		this.rightAction = rightAction;
	}

	/** A new row: the front view, with a back view only on the sides the slide mode opens. */
	public SlideItemLayout e(int position) {
		return new SlideItemLayout(a, leftAction, rightAction, b(position),
				slideMode.allowsLeft() ? c(position) : 0, slideMode.allowsRight() ? d(position) : 0);
	}
}
