package com.special.ResideMenus;

import android.graphics.Bitmap;

import com.welvelio.edu.noteshare.e.BitmapLoadListener;
import com.welvelio.edu.noteshare.e.ImageLoader;
import com.welvelio.edu.noteshare.session.AppConfig;

import java.io.File;

/**
 * 加载登录用户头像: from the head folder, else downloaded into it.
 */
class LoginHeadRunnable implements Runnable, BitmapLoadListener {
	final MenuActivity activity;

	LoginHeadRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String path = AppConfig.getInstance().getRootPath() + "head" + File.separator
				+ AppConfig.getInstance().getCurrentUser().getHeadName();
		Bitmap bitmap = new ImageLoader().loadBitmap(activity.headUrl, path, this);
		if (bitmap != null) {
			onBitmapLoaded(activity.headUrl, bitmap);
		}
	}

	@Override
	public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
		activity.avatarView.setImageBitmap(bitmap);
	}
}
