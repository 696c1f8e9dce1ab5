/*
 * Stand-in for the share SDK's configuration, returned by com.umeng.socialize.controller.i.a(): j() is a
 * setting this stand-in has no use for; a(requestCode) gives the sign-in (SSO) handler for a request code,
 * and no platform signs in through SSO here.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.e.o;

public class SocializeConfig {
	public void j() {
	}

	public o a(int requestCode) {
		return null;
	}
}
