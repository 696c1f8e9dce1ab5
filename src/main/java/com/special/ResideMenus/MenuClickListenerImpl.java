package com.special.ResideMenus;

import com.special.ResideMenu.OnMenuListener;

/**
 * Side menu open/close; the home screen has nothing to do at either.
 */
class MenuClickListenerImpl implements OnMenuListener {
	final MenuActivity activity;

	MenuClickListenerImpl(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void openMenu() {
	}

	@Override
	public void closeMenu() {
	}
}
