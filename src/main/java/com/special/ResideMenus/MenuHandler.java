package com.special.ResideMenus;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.UpdateVIPActivity;

class MenuHandler extends Handler {
	final MenuActivity activity;

	MenuHandler(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 有新版本
			activity.dismissLoading();
			activity.showUpdateDialog();
			break;
		case 1: // 已是最新版本
			activity.dismissLoading();
			activity.showToast(R.string.is_lastest_version);
			break;
		case 2: // 会员过期
			activity.remainingDaysView.setText("0");
			activity.startActivityForResult(new Intent(activity, UpdateVIPActivity.class).putExtra("updateVIP", 1),
					activity.requestUpdateVip);
			break;
		default:
			break;
		}
	}
}
