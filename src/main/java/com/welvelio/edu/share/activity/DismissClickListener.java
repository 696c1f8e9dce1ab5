/*
 * Dialog button handler that only dismisses the dialog; it never touches the stored activity.
 */
package com.welvelio.edu.share.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	DismissClickListener(VersionActivity activity) {
		this.activity = activity;
	}

	final VersionActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
