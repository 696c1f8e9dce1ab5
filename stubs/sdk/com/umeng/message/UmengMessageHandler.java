/*
 * Stand-in for the push SDK's message handler (UmengMessageHandler): dealWithCustomMessage(context, message) gets
 * each custom message; the default does nothing with it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.a_2;

public class UmengMessageHandler {
	public void dealWithCustomMessage(Context context, a_2 message) {
	}
}
