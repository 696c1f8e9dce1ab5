/*
 * Stand-in for the push SDK's obfuscated message handler (com.umeng.message.o): a(context, message) gets each
 * custom message; the default does nothing with it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.a_2;

public class o {
	public void a(Context context, a_2 message) {
	}
}
