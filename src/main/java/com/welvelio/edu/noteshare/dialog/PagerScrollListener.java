/*
 * Turns off scrolling on the picker's pager while the user drags and turns it back on when the
 * pager is idle; settling and the other callbacks change nothing.
 */
package com.welvelio.edu.noteshare.dialog;

import android.support.v4.view.ViewPager;

class PagerScrollListener implements ViewPager.OnPageChangeListener{
	
	final FilePickerDialog owner;
	
	PagerScrollListener(FilePickerDialog dialog){
		super();
		owner = dialog;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		switch(arg0){
		case ViewPager.SCROLL_STATE_IDLE:
			owner.pager.setCanScroll(true);
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			owner.pager.setCanScroll(false);
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}

	
	
}
