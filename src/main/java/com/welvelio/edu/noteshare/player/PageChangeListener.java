package com.welvelio.edu.noteshare.player;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Follows the note pager: keeps the current page and its "：n/N" label, and slides the page
 * indicator along while a swipe lasts.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final NotePlayerActivity activity;

	PageChangeListener(NotePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The fractional offset slides the indicator between pages: position 1 at offset 0.5 with
		// pageWidth 300 gives 450.
		activity.indicator.setTranslationX((position + positionOffset) * activity.pageWidth);
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		// Position counts from zero, so the first page reads 1.
		activity.pageCountView.setText("：" + (position + 1) + "/" + activity.pageCount);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The indicator shows only while a drag or settle is under way.
		activity.indicatorContainer.setVisibility(state == ViewPager.SCROLL_STATE_IDLE ? View.INVISIBLE : View.VISIBLE);
	}
}
