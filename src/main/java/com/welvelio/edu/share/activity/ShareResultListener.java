package com.welvelio.edu.share.activity;

import com.welvelio.edu.noteshare.R;
import com.umeng.socialize.bean.n;

class ShareResultListener implements com.umeng.socialize.controller.b.f {

	ShareResultListener(VideoShareActivity activity) {
		this.activity = activity;
	}

	final VideoShareActivity activity;

	@Override
	public void a() {

	}

	@Override
	public void a(com.umeng.socialize.bean.h shareMedia, int eCode, n entity) {
		// The success toast appears only for code 200, but the activity finishes for every result.
		if (eCode == 200) {
			activity.showToast(R.string.toast_share_success);
		}
		activity.finish();
	}

}
