/*
 * Looks up the country name stored under the activity's phoneCode in its countryCodes map, off the
 * UI thread, then saves it in savedCountry and posts message 6 so the UI handler shows it. The
 * loop stops at the first matching key. If no key matches, savedCountry is left as it was and no
 * message is sent.
 */
package com.welvelio.edu.noteshare;

import java.util.Iterator;
import java.util.Set;

class ModifyPhoneCodeMatchThread extends Thread {
	final ModifyPhoneActivity activity;
	ModifyPhoneCodeMatchThread(ModifyPhoneActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		// 根据电话代码，从分享参数表中获取对应的国家名
		Set<String> set = activity.countryCodes.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String s = it.next();
			if (activity.phoneCode.equals(s)) {
				activity.savedCountry = (String) activity.countryCodes.get(s);
				activity.uiHandler.sendEmptyMessage(6);
				break;
			}
		}
	}

}
