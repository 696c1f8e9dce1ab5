/*
 * Stand-in for the SMS SDK's country picker page: showForResult lists the countries of the app's own arrays
 * (see SMSSDK.countries) in a dialog and hands the chosen one back to OnActivityResult as
 * {page: 1, id: country id, rules: the rules it was given}.
 */
package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import cn.smssdk.SMSSDK;

import com.mob.tools.FakeActivity;

import java.util.HashMap;
import java.util.List;

public class CountryPage {
	public interface OnActivityResult {
		void onFinishActivity(HashMap result);
	}

	private String countryId;
	private HashMap countryRules;
	private OnActivityResult onActivityResult;

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setCountryRuls(HashMap countryRules) {
		this.countryRules = countryRules;
	}

	/** The stand-in page shows no example number either way. */
	public void setExample(boolean example) {
	}

	public void setOnActivityResult(OnActivityResult onActivityResult) {
		this.onActivityResult = onActivityResult;
	}

	public void showForResult(Context context, Intent data, FakeActivity host) {
		final List<String[]> countries = SMSSDK.countries(context);
		String[] names = new String[countries.size()];
		int checked = -1;
		for (int index = 0; index < names.length; index++) {
			names[index] = countries.get(index)[0] + " +" + countries.get(index)[1];
			if (countries.get(index)[2].equals(countryId)) {
				checked = index;
			}
		}
		new AlertDialog.Builder(context).setSingleChoiceItems(names, checked, (dialog, which) -> {
			dialog.dismiss();
			countryId = countries.get(which)[2];
			HashMap result = new HashMap();
			result.put("page", 1);
			result.put("id", countryId);
			result.put("rules", countryRules);
			onActivityResult.onFinishActivity(result);
		}).show();
	}
}
