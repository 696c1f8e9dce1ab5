/*
 * Installs a singleton as the default uncaught-exception handler. It writes a crash log to a crash
 * folder on external storage and then ends the app through ActivityStack. init must be called with
 * a context first, because collecting package info uses it. Each log starts with key=value lines
 * for the app version and every Build field, followed by the stack trace and its causes.
 */
package com.welvelio.edu.noteshare.fremework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler INSTANCE = new CrashHandler(); 
	/**
	 * Gives names such as skey_note_crash-<yyyy-MM-dd-HH-mm-ss>-<epoch ms>.log, so two crashes in
	 * the same second still get different files.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Shared across crashes; the shown code overwrites keys and never removes them.
	 */
	private Map deviceInfo = new HashMap();
	private CrashHandler() {
	}
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns false only for null, which hands control to the saved default handler; otherwise it
	 * writes the log and returns true even if writing failed.
	 */
	private boolean handleException(Throwable e) {
		if (e == null) {
			return false;

		}
		collectDeviceInfo(context);
		saveCrashLog(e);
		return true;

	}

	private String saveCrashLog(Throwable throwable) {
		try {
			StringBuffer strLog = new StringBuffer();
			for (Iterator i = deviceInfo.entrySet().iterator(); i.hasNext();) {
				Map.Entry entry = (Map.Entry) i.next();
				String key = (String) entry.getKey();
				String val = (String) entry.getValue();
				strLog.append(key + "=" + val + "\n");
			}
			Writer crashLog = new StringWriter();
			PrintWriter printWriter = new PrintWriter(crashLog);
			throwable.printStackTrace(printWriter);
			// printStackTrace already prints the Caused by chain, so each cause also appears again
			// as its own trace.
			for (Throwable cause = throwable.getCause(); cause != null; cause = cause
					.getCause()) {
				cause.printStackTrace(printWriter);
			}
			printWriter.close();
			strLog.append(crashLog.toString());
			long timestamp = System.currentTimeMillis();
			String fileName = "skey_note_crash-" + dateFormat.format(new Date()) + "-" + timestamp + ".log";
			// Without mounted external storage no file is written, but the name is still returned.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(strLog.toString().getBytes());
				fos.close();

			}
			return fileName;


		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
		}
		return null;
	}

	public void init(Context context) {
		this.context = context;
		// Keeps the handler that was in place before this one takes over.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName != null ? pi.versionName
						: "null";
				String versionCode = String.valueOf(pi.versionCode);
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info");
		}
		// field.get(null) reads the static Build values; a field whose value is null fails on
		// toString, which is only logged, so that field is left out.
		java.lang.reflect.Field fields[] = android.os.Build.class
				.getDeclaredFields();
		for (java.lang.reflect.Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info",
						e);
			}
		}
	}

	public void uncaughtException(Thread thread, Throwable exception) {
		// The default handler runs only for a null throwable when one was saved. Every other case
		// finishes all activities and kills the process, and any exception raised there is
		// ignored.
		if (!handleException(exception) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, exception);
		} else {
			try {
				ActivityStack.getInstance().exitApp();
			} catch (Exception e) {
			}
		}
	}

}
