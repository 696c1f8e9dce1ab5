/*
 * Shows a standard toast and cancels it after a chosen delay, posted to the main thread.
 */
package com.welvelio.edu.noteshare.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** A toast that stays for the given number of milliseconds. */
public class MessageToast {
	private final Toast toast;
	private final int duration;

	private MessageToast(Toast toast, int duration) {
		this.toast = toast;
		this.duration = duration;
	}

	public static MessageToast makeText(Context context, String text, int duration) {
		// The toast is made with LENGTH_SHORT, so a longer duration does not extend it; only a
		// shorter one cuts it off.
		return new MessageToast(Toast.makeText(context, text, Toast.LENGTH_SHORT), duration);
	}

	public void show() {
		toast.show();
		new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, duration);
	}
}
