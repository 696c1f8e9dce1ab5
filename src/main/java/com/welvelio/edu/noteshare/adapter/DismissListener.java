/*
 * Closes the delete confirmation dialog without changing anything when the negative button is
 * pressed.
 */
package com.welvelio.edu.noteshare.adapter;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final VideoSlideAdapter adapter;

	DismissListener(VideoSlideAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
