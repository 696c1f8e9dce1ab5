package com.special.ResideMenus;

import android.content.DialogInterface;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.session.AppSettings;

/**
 * 断开当前连接的笔
 */
class DisconnectPenListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	DisconnectPenListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NoteApplication.getPenConnection().getPenService().disconnect();
		AppSettings.penConnected = false;
		activity.penStatusView.setText(R.string.connectting_state);
	}
}
