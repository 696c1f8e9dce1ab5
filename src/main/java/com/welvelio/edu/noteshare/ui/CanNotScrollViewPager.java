/*
 * Gates swiping behind one flag, which starts true.
 */
package com.welvelio.edu.noteshare.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager that the user can swipe only while scrolling is allowed. */
public class CanNotScrollViewPager extends ViewPager {
	private boolean canScroll = true;

	public CanNotScrollViewPager(Context context) {
		super(context);
	}

	public CanNotScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The change takes effect from the next touch event.
	 */
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With canScroll false, the pager neither intercepts its children's touches nor handles
		// its own, so a drag never turns the page, and the super call is skipped.
		return canScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canScroll && super.onTouchEvent(event);
	}
}
