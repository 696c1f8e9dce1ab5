/*
 * Umeng share listener that closes VideoShareActivity once sharing completes, whatever the
 * outcome.
 */
package com.welvelio.edu.share.activity;

import com.welvelio.edu.noteshare.R;
import com.umeng.socialize.bean.SocializeEntity;

class ShareResultListener implements com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener {

	ShareResultListener(VideoShareActivity activity) {
		this.activity = activity;
	}

	final VideoShareActivity activity;

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA shareMedia, int eCode, SocializeEntity entity) {
		// Only code 200 shows a success toast; any other code finishes the activity without a
		// message.
		if (eCode == 200) {
			activity.showToast(R.string.toast_share_success);
		}
		activity.finish();
	}

}
