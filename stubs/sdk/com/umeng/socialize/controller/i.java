/*
 * Stand-in for the share SDK's obfuscated share service (com.umeng.socialize.controller.i). No platform app or key
 * is present, so a share (a: with the editor, b: direct) of the content given to setShareContent is only written to
 * the log and reported to the listener with that content: started, then done (200), or 40000 with no title to share.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.b.f;

public class i {
	private final SocializeConfig config = new SocializeConfig();
	private n content = new n(null, null, null, null);

	public SocializeConfig a() {
		return config;
	}

	public void a(Context context, h platform, f listener) {
		b(context, platform, listener);
	}

	public void setShareContent(String title, String text, String webUrl, String image) {
		content = new n(title, text, webUrl, image);
	}

	public void b(Context context, h platform, f listener) {
		listener.a();
		Log.i("socialize", platform + ": " + content.title + " " + content.webUrl + " " + content.text + " " + content.image);
		listener.a(platform, content.title == null ? 40000 : 200, content);
	}
}
