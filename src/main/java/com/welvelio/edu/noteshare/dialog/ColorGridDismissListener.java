package com.welvelio.edu.noteshare.dialog;

import android.widget.PopupWindow.OnDismissListener;

/**
 * Shows the text tool menu again once the color grid closes.
 */
class ColorGridDismissListener implements OnDismissListener {
	final ColorGridPopup owner;
	private final TextToolMenu menu;

	ColorGridDismissListener(ColorGridPopup popup,
			TextToolMenu menu) {
		this.owner = popup;
		this.menu = menu;
	}

	/**
	 * Runs on every dismiss, including outside touches, so the text menu always returns.
	 */
	public void onDismiss() {
		this.menu.reshow();
	}
}
