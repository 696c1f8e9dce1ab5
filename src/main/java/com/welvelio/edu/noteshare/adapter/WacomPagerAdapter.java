/*
 * Serves a caller-supplied list of prebuilt views to a ViewPager with the same logic as
 * CustomPagerAdapter. Views are added at index 0 on instantiate, removed on destroy and matched by
 * identity. getItemPosition returns POSITION_NONE so every data change rebuilds all pages.
 * setPageViews must be called first.
 */
package com.welvelio.edu.noteshare.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class WacomPagerAdapter extends PagerAdapter {
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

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
