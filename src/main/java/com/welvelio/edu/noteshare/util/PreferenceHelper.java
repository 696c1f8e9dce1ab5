/*
 * Reads and writes strings in two preference stores. One is a private file opened through a
 * context on every call. The other is the default preferences, cached in a static field by
 * initDefaultPrefs, which must run before putDefaultString or getDefaultString or they hit a null
 * field. Writes use commit, which saves synchronously, and the public key fields name entries for
 * versions and a Bluetooth device.
 */
package com.welvelio.edu.noteshare.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

	private static String prefName = "EDUPREFERENCE";

	private static SharedPreferences defaultPrefs = null;
	private static SharedPreferences.Editor editor = null;

	private static int mode = Context.MODE_PRIVATE;
	
	public static String knowledgeVersionKey="KNOWLEDGEVER";
	public static String boutiqueVersionKey="BOUTIQUEVER";
	public static String areaVersionKey="AREAVER";
	
	public static String bluetoothNameKey="BLUETOOTHNAME";
	public static String bluetoothAddressKey="BLUETOOTHADDRESS";
	
	
	public static String getPrefString(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				prefName, mode);
		// A missing key reads as the empty string.
		return preferences.getString(key, "");
	}

	public static void initDefaultPrefs(Context context) {
		if (defaultPrefs == null) {
			defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	public static void putPrefString(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(
				prefName, mode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void putDefaultString(String key, String value) {
		editor = defaultPrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getDefaultString(String key, String defaultValue) {
		return defaultPrefs.getString(key, defaultValue);
	}

}
