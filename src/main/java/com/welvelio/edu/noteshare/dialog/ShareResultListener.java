/*
 * Handles the Umeng share result for a SharePopup.
 */
package com.welvelio.edu.noteshare.dialog;

import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class ShareResultListener implements SnsPostListener {
	final SharePopup owner;
	ShareResultListener(SharePopup p){
		owner=p;
	}
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int statusCode, SocializeEntity entity) {
		// Only status 200 shows the success toast. The popup is closed for any status.
		if (statusCode == 200) {
			Toast.makeText(owner.context, R.string.share_text, Toast.LENGTH_SHORT)
					.show();
		}
		if (owner.popup != null) {
			owner.popup.dismiss();
		}
	}

}
