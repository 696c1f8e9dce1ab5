/*
 * Stand-in for the ResideMenu library's scroll-up listener: told when the user swipes up over the open menu.
 */
package com.special.ResideMenu;

public interface OnScrollUpListener {
	void onScrollUp();
}
