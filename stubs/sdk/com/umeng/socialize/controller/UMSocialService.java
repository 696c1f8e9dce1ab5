/*
 * Stand-in for the share SDK's share service (UMSocialService). No platform app or key is present, so a share
 * (postShare: with the editor, directShare: direct) of the content given to setShareContent is only written to
 * the log and reported to the listener with that content: started, then done (200), or 40000 with no title to share.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private SocializeEntity content = new SocializeEntity(null, null, null, null);

	public SocializeConfig getConfig() {
		return config;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		directShare(context, platform, listener);
	}

	public void setShareContent(String title, String text, String webUrl, String image) {
		content = new SocializeEntity(title, text, webUrl, image);
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		Log.i("socialize", platform + ": " + content.title + " " + content.webUrl + " " + content.text + " " + content.image);
		listener.onComplete(platform, content.title == null ? 40000 : 200, content);
	}
}
