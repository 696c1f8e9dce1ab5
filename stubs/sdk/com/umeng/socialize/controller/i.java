/*
 * Stand-in for the share SDK's obfuscated share service (com.umeng.socialize.controller.i). No platform app or key
 * is present, so a share (a: with the editor, b: direct) is only reported to the listener: started, then done (200).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.b.f;

public class i {
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig a() {
		return config;
	}

	public void a(Context context, h platform, f listener) {
		b(context, platform, listener);
	}

	public void b(Context context, h platform, f listener) {
		listener.a();
		listener.a(platform, 200, new n());
	}
}
