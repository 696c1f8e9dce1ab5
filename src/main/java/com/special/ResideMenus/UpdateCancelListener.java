package com.special.ResideMenus;

import android.content.DialogInterface;

/**
 * 以后再说: only closes the update dialog.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	UpdateCancelListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
