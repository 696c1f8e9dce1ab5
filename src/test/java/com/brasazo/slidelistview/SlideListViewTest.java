/*
 * Runs SlideListView under Robolectric with a three-row SlideBaseAdapter whose front and back
 * views all use simple_list_item_1. firstRow lays the list out at 480 by 800 and returns its first
 * row. swipe sends one horizontal down, move and up, then lets a second of main-looper time pass
 * so row animations settle. The tests check which back views each SlideMode builds, how far a
 * swipe must go to open a row, and that touching another row closes an open one.
 */
package com.brasazo.slidelistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brasazo.slidelistview.item.SlideItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlideListViewTest {
	private SlideListView list;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		list = new SlideListView(activity);
		list.setAdapter(new SlideBaseAdapter(activity) {
			public int getFrontViewResourceId(int position) { return android.R.layout.simple_list_item_1; }
			public int getLeftBackViewResourceId(int position) { return android.R.layout.simple_list_item_1; }
			public int getRightBackViewResourceId(int position) { return android.R.layout.simple_list_item_1; }
			public int getCount() { return 3; }
			public Object getItem(int position) { return position; }
			public long getItemId(int position) { return position; }
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused; otherwise createConvertView builds a new row, which
				// firstRow reads as a SlideItemLayout.
				return convertView != null ? convertView : createConvertView(position);
			}
		});
	}

	private SlideItemLayout firstRow() {
		// Exact specs and a layout pass create the rows and give the back views their widths
		// before any swipe.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return (SlideItemLayout) list.getChildAt(0);
	}

	private void swipe(float fromX, float toX) {
		swipe(fromX, toX, 10);
	}

	private void swipe(float fromX, float toX, float y) {
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, y, 0));
		// Idling for a second lets posted animations finish, so translations read afterwards are
		// final.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void rightModeOpensOnlyTheRightSide() {
		list.setSlideMode(SlideMode.RIGHT);
		list.setSlideRightAction(SlideAction.REVEAL);
		SlideItemLayout row = firstRow();
		assertNull(row.getLeftBackView());
		int width = row.getRightBackView().getWidth();

		// In RIGHT mode, a 350 px swipe to the right leaves the row closed.
		swipe(50, 400);
		assertEquals(0f, row.getFrontView().getTranslationX(), 0f);

		swipe(400, 50);
		assertEquals(-width, row.getFrontView().getTranslationX(), 0f);
		assertEquals(View.VISIBLE, row.getRightBackView().getVisibility());
		// REVEAL leaves the back view in place under the front view.
		assertEquals(0f, row.getRightBackView().getTranslationX(), 0f);

		// A touch on another row closes it.
		swipe(400, 400, row.getHeight() + 10);
		assertEquals(0f, row.getFrontView().getTranslationX(), 0f);
	}

	@Test
	public void scrollBackViewMovesWithTheFrontAndAShortSwipeCloses() {
		list.setSlideMode(SlideMode.BOTH);
		SlideItemLayout row = firstRow();
		int width = row.getLeftBackView().getWidth();

		// A third of the back view's width is too short to open, so the row returns to 0.
		swipe(10, 10 + width / 3);
		assertEquals(0f, row.getFrontView().getTranslationX(), 0f);

		// A 460 px swipe opens the row by exactly the back width, and with no action set the back
		// view moves along with the front.
		swipe(10, 470);
		assertEquals(width, row.getFrontView().getTranslationX(), 0f);
		assertEquals(width, row.getLeftBackView().getTranslationX(), 0f);
	}

	@Test
	public void noneModeBuildsRowsWithoutBackViews() {
		SlideItemLayout row = firstRow();
		assertNull(row.getLeftBackView());
		assertNull(row.getRightBackView());
	}
}
