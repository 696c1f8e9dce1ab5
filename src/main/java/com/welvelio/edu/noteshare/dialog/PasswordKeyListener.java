/*
 * Keeps Back from closing the password dialog. It consumes each Back event whose repeat count is 0
 * and passes every other key on.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PasswordKeyListener implements DialogInterface.OnKeyListener {
	final PasswordDialog owner;
	PasswordKeyListener(PasswordDialog d){
		this.owner=d;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0)
			return true;
		return false;
	}

}
