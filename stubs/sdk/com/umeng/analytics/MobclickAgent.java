/*
 * Stand-in for the analytics SDK's MobclickAgent: page start/stop reports; this stand-in sends no analytics.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
