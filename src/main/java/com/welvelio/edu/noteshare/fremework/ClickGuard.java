/*
 * Accepts a click unless it hits the same view as the last accepted click within 1000 ms; a click
 * on another view is accepted at once and becomes the new reference.
 */
package com.welvelio.edu.noteshare.fremework;

import android.view.View;

public class ClickGuard {
	private static long lastClickTime = 0L;
	private static View lastClickView = null;

	public static boolean isValidClick(View view) {
		if (lastClickView != view) {
			lastClickView = view;
			lastClickTime = System.currentTimeMillis();
		} else if (System.currentTimeMillis() - lastClickTime < 1000L) {
			return false;
		}
		lastClickTime = System.currentTimeMillis();
		return true;
	}
}
