/*
 * Stand-in for the ResideMenu library's menu listener: told when the side menu opens and closes.
 */
package com.special.ResideMenu;

public interface OnMenuListener {
	void openMenu();

	void closeMenu();
}
