/*
 * Closes the activity's loading dialog on any key event it receives. It returns false, so the
 * event still goes on to the dialog's own key handling.
 */
package com.welvelio.edu.noteshare;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnKeyListener implements android.content.DialogInterface.OnKeyListener {

   DismissOnKeyListener(SearchHandler searchHandler) {
		this.handler = searchHandler;
	}

	SearchHandler handler;	    	  

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		handler.activity.loadingDialog.dismiss();
		return false;
	}

}
