/*
 * Hides the soft keyboard for UserInfoEditPopup's input field whenever that popup is dismissed.
 */
package com.welvelio.edu.noteshare.dialog;

import android.widget.PopupWindow;

class KeyboardHideListener implements PopupWindow.OnDismissListener{

	final UserInfoEditPopup owner;
	
	KeyboardHideListener(UserInfoEditPopup popup){
		super();
		owner = popup;
	}
	
	@Override
	public void onDismiss() {
		owner.inputManager.hideSoftInputFromWindow(owner.inputEdit.getWindowToken(), 0);
	}
	
}
