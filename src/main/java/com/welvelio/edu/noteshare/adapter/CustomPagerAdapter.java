/*
 * Serves a caller-supplied list of prebuilt views to a ViewPager. Each page object is the view
 * itself: it is added at index 0 on instantiate and removed on destroy, so the identity check in
 * isViewFromObject matches pages to views. setPageViews must be called before the pager asks for
 * the count.
 */
package com.welvelio.edu.noteshare.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	// forces the pages to be recreated on every data change.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	private List pageViews;

	public void setPageViews(List list) {
		this.pageViews = list;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
