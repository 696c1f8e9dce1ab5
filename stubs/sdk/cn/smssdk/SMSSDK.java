/*
 * Stand-in for the SMS verification SDK (SMSSDK). No SMS is sent: a code asked for a phone is written to the log
 * (tag SMSSDK) and kept, and submitting checks it. Events go to the registered handlers on the main thread.
 * The countries are the app's own string arrays smssdk_country_group_a..z, items "name,code,id".
 */
package cn.smssdk;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> sentCodes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();
	private static Context context;

	public static void initSDK(Context appContext, String appKey, String appSecret) {
		context = appContext.getApplicationContext();
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/** Event 1 with a list of maps, one per country, holding its "zone" (dial code) and a "rule" for its numbers. */
	public static void getSupportedCountries() {
		ArrayList zones = new ArrayList();
		for (String[] country : countries(context)) {
			HashMap zone = new HashMap();
			zone.put("zone", country[1]);
			zone.put("rule", "^\\d+$");
			zones.add(zone);
		}
		afterEvent(1, -1, zones);
	}

	public static synchronized void getVerificationCode(String zone, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		sentCodes.put(zone + " " + phone, code);
		Log.i("SMSSDK", "verification code for +" + zone + " " + phone + ": " + code);
		afterEvent(2, -1, null);
	}

	public static synchronized void submitVerificationCode(String zone, String phone, String code) {
		if (code.equals(sentCodes.get(zone + " " + phone))) {
			sentCodes.remove(zone + " " + phone);
			HashMap verified = new HashMap();
			verified.put("country", zone);
			verified.put("phone", phone);
			afterEvent(3, -1, verified);
		} else {
			afterEvent(3, 0, new Throwable("wrong verification code"));
		}
	}

	/** {name, code} of the country with this id, or null. */
	public static String[] getCountry(String id) {
		for (String[] country : countries(context)) {
			if (country[2].equals(id)) {
				return new String[] { country[0], country[1] };
			}
		}
		return null;
	}

	/** Every country of the app's arrays as {name, code, id}, group a to z. */
	public static List<String[]> countries(Context appContext) {
		Resources resources = appContext.getResources();
		List<String[]> countries = new ArrayList<String[]>();
		for (char group = 'a'; group <= 'z'; group++) {
			int id = resources.getIdentifier("smssdk_country_group_" + group, "array", appContext.getPackageName());
			if (id != 0) {
				for (String item : resources.getStringArray(id)) {
					countries.add(item.split(","));
				}
			}
		}
		return countries;
	}

	private static void afterEvent(final int event, final int result, final Object data) {
		new Handler(Looper.getMainLooper()).post(() -> {
			List<EventHandler> receivers;
			synchronized (SMSSDK.class) {
				receivers = new ArrayList<EventHandler>(handlers);
			}
			for (EventHandler handler : receivers) {
				handler.afterEvent(event, result, data);
			}
		});
	}
}
