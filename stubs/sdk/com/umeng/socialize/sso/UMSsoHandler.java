/*
 * Stand-in for the share SDK's sign-in (SSO) handler (UMSsoHandler), given activity results.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {
	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
