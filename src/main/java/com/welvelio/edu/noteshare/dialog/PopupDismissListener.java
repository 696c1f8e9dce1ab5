/*
 * Dismiss callback for NoteActionPopup that takes no action.
 */
package com.welvelio.edu.noteshare.dialog;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{

	@Override
	public void onDismiss() {
		
	}
	
}
