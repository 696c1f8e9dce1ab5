package com.special.ResideMenus;

import com.special.ResideMenu.OnScrollUpListener;

/**
 * Swipe up on the side menu; the home screen has nothing to do at it.
 */
class MenuScrollUpListener implements OnScrollUpListener {
	final MenuActivity activity;

	MenuScrollUpListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollUp() {
	}
}
