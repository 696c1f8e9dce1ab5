package com.welvelio.edu.noteshare.dialog;

import android.widget.PopupWindow.OnDismissListener;

import com.welvelio.edu.noteshare.R;

/**
 * Restores the text background and applies pending style changes when the menu closes.
 */
class TextToolDismissListener implements OnDismissListener {
	final TextToolMenu owner;

	TextToolDismissListener(TextToolMenu menu) {
		this.owner = menu;
	}

	/**
	 * Skipped when handing off to the color grid, so the edit background stays on and pending
	 * changes wait.
	 */
	public void onDismiss() {
		if (owner.applyOnDismiss) {
			owner.target.setBackgroundResource(R.drawable.edit_text_shape2);
			owner.applyChanges();
		}
	}

}
