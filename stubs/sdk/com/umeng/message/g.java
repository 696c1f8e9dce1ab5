/*
 * Stand-in for the push SDK's obfuscated push agent (com.umeng.message.g): a(context) gives the one agent, g()
 * marks the app start, a() enables push. No push service runs here: a message given to deliverMessage goes to
 * the handler set with setMessageHandler once push is enabled.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.a_2;

public class g {
	private static g agent;
	private final Context context;
	private boolean enabled;
	private o messageHandler;

	private g(Context context) {
		this.context = context;
	}

	public static synchronized g a(Context context) {
		if (agent == null) {
			agent = new g(context.getApplicationContext());
		}
		return agent;
	}

	public void g() {
	}

	public void a() {
		enabled = true;
	}

	public void setMessageHandler(o handler) {
		messageHandler = handler;
	}

	public void deliverMessage(a_2 message) {
		if (enabled && messageHandler != null) {
			messageHandler.a(context, message);
		}
	}
}
