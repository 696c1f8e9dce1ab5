package com.brasazo.slidelistview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.brasazo.slidelistview.item.SlideItemLayout;

/**
 * Base of the adapters of a SlideListView. A subclass names the layouts of a row (the front view,
 * the left back view, the right back view) and builds new rows with createConvertView.
 */
public abstract class SlideBaseAdapter extends BaseAdapter {
	protected Context context;
	private SlideMode slideMode = SlideMode.NONE;
	private SlideAction leftAction = SlideAction.SCROLL;
	private SlideAction rightAction = SlideAction.SCROLL;

	public SlideBaseAdapter(Context context) {
		this.context = context;
	}

	public abstract int getFrontViewResourceId(int position);

	public abstract int getLeftBackViewResourceId(int position);

	public abstract int getRightBackViewResourceId(int position);

	/** The list hands its modes over when the adapter is set. */
	void setSlideModes(SlideMode slideMode, SlideAction leftAction, SlideAction rightAction) {
		this.slideMode = slideMode;
		this.leftAction = leftAction;
		this.rightAction = rightAction;
	}

	/** A new row: the front view, with a back view only on the sides the slide mode opens. */
	public SlideItemLayout createConvertView(int position) {
		return new SlideItemLayout(context, leftAction, rightAction, getFrontViewResourceId(position),
				slideMode.allowsLeft() ? getLeftBackViewResourceId(position) : 0,
				slideMode.allowsRight() ? getRightBackViewResourceId(position) : 0);
	}
}
