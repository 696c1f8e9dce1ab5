/*
 * Stand-in for the share SDK's obfuscated share listener (com.umeng.socialize.controller.b.f): a() when a share
 * starts, a(platform, status, entity) when it ends (200 = shared).
 */
package com.umeng.socialize.controller.b;

import com.umeng.socialize.bean.h;
import com.umeng.socialize.bean.n;

public interface f {
	void a();

	void a(h platform, int status, n entity);
}
