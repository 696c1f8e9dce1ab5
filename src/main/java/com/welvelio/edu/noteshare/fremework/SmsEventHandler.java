/*
 * SMS SDK callback for BaseActivity. When result is -1 and event is 1, it casts data to a list and
 * passes it to storeCountryRules. It ignores every other combination.
 */
package com.welvelio.edu.noteshare.fremework;

import cn.smssdk.EventHandler;

import java.util.ArrayList;

class SmsEventHandler extends EventHandler {
	
	final BaseActivity activity;
	
	SmsEventHandler(final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void afterEvent(int event, int result, Object data) {
		// only a completed event 1 delivers the zone rule list
		if (result == -1) {
			if (event != 3) {
				if (event != 2) {
					if (event == 1) {
						activity.storeCountryRules((ArrayList) data);
					}
				}
			}
		}
	}

}
