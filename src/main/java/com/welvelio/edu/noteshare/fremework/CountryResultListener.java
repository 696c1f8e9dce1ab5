/*
 * Applies the country picker's result to its BaseActivity: for page 1 it stores the chosen id and
 * rules, then looks the id up through the SMS SDK to show the code and name.
 */
package com.welvelio.edu.noteshare.fremework;

import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryPage;

import java.util.HashMap;

class CountryResultListener implements CountryPage.OnActivityResult {
	
	final BaseActivity activity;
	
	
	CountryResultListener(final BaseActivity activity) {
		this.activity = activity;
	}
	
	public void onFinishActivity(HashMap res) {
		if (res != null) {
			int page = (Integer) res.get("page");
			if (page == 1) {
				activity.countryId = (String) res.get("id");
				activity.countryRules = (HashMap) res.get("rules");
	
				String[] cnr = SMSSDK.getCountry(activity.countryId);
				// When the lookup returns null, the id and rules are still updated but the views
				// keep their old text.
				if (cnr != null) {
					activity.phoneCode = cnr[1];
					activity.phoneCodeView.setText("+" + activity.phoneCode);
					activity.countryNameView.setText(cnr[0]);
				}
			}
		}
	}

}
