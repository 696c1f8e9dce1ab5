/*
 * Drives PullToRefreshSlideListView with made-up touch gestures. A short drag does nothing, while
 * a long drag down or up fires the listener once. getMode then reports the direction of that pull,
 * even though the view was built with mode both, and onRefreshComplete scrolls the view back to 0.
 */
package com.welvelio.edu.noteshare.ui.pull;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvelio.edu.noteshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshSlideListViewTest {
	private int refreshes;

	/**
	 * One gesture at x = 100: down at fromY, a move halfway, a move to toY, then up there, 10 ms
	 * apart.
	 */
	private void pull(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void aLongPullRefreshesAndTellsItsDirection() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		PullToRefreshSlideListView view = new PullToRefreshSlideListView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.mode, "both").build());
		view.setOnRefreshListener(() -> refreshes++);
		// The view is measured and laid out at 480 x 800 so that it has a size when the touches
		// arrive.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);

		pull(view, 100, 110);
		assertEquals(0, refreshes);

		pull(view, 100, 700);
		assertEquals(1, refreshes);
		assertEquals(PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH, view.getMode());
		view.onRefreshComplete();
		assertEquals(0, view.getScrollY());

		// The pull up starts at 700, where the previous gesture ended, and travels the same 600
		// px.
		pull(view, 700, 100);
		assertEquals(2, refreshes);
		assertEquals(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, view.getMode());
	}
}
