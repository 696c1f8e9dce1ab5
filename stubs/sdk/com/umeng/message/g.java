/*
 * Stand-in for the push SDK's push agent (PushAgent): a(context) gives the one agent, onAppStart() marks the app
 * start, enable() enables push. No push service runs here: a message given to deliverMessage goes to the handler
 * set with setMessageHandler once push is enabled.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.b.a_2;

public class g {
	private static g agent;
	private final Context context;
	private boolean enabled;
	private UmengMessageHandler messageHandler;

	private g(Context context) {
		this.context = context;
	}

	public static synchronized g a(Context context) {
		if (agent == null) {
			agent = new g(context.getApplicationContext());
		}
		return agent;
	}

	public void onAppStart() {
	}

	public void enable() {
		enabled = true;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void deliverMessage(a_2 message) {
		if (enabled && messageHandler != null) {
			messageHandler.dealWithCustomMessage(context, message);
		}
	}
}
