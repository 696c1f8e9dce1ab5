package com.welvelio.edu.noteshare.dialog;

import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.b.f;

/**
 * Shows a toast when a share reports status 200 and closes the owning popup on any result.
 */
class ShareResultListener implements f {
	final SharePopup owner;
	ShareResultListener(SharePopup p){
		owner=p;
	}
	@Override
	public void a() {
	}

	@Override
	public void a(h platform, int statusCode, n entity) {
		if (statusCode == 200) {
			Toast.makeText(owner.context, R.string.share_text, Toast.LENGTH_SHORT)
					.show();
		}
		// The popup may already be gone, so it is checked for null before dismissing.
		if (owner.popup != null) {
			owner.popup.dismiss();
		}
	}

}
