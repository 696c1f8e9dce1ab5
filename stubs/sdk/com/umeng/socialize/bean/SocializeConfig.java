/*
 * Stand-in for the share SDK's configuration, returned by UMSocialService.getConfig(): closeToast() turns off the
 * SDK's own toasts, which this stand-in never shows; getSsoHandler(requestCode) gives the sign-in (SSO) handler for
 * a request code, and no platform signs in through SSO here.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void closeToast() {
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
