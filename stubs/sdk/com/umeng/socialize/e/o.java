/*
 * Stand-in for the share SDK's obfuscated sign-in (SSO) handler (com.umeng.socialize.e.o), given activity results.
 */
package com.umeng.socialize.e;

import android.content.Intent;

public interface o {
	void a(int requestCode, int resultCode, Intent data);
}
