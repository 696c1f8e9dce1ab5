/*
 * Base activity that applies the stored language to the resources on create, on resume and on
 * configuration change, registers itself in ActivityStack on start, and offers throttled toasts
 * and a loading dialog. Each setLanguage call also starts a thread that rebuilds the dial-code to
 * country-name map that lookupCountryName reads. When enableCountryPage is set before onCreate,
 * initCountryPage registers an SMS event handler whose rule list, together with the selected
 * country, feeds the country picker. The picker's result listener writes the chosen code and name
 * into phoneCode, phoneCodeView and countryNameView, so the views must be set before a result
 * arrives.
 */
package com.welvelio.edu.noteshare.fremework;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryPage;

import com.mob.tools.FakeActivity;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.noteshare.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class BaseActivity extends Activity {
	/** 邮箱地址匹配正则表达式 */
	protected static final String EMAIL_PATTERN = "[a-zA-Z0-9_\\-\\.]+@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)*\\.[a-zA-Z]{2,}";
	/**
	 * Dial code without the plus sign; it starts as "86" and is replaced when a country is picked.
	 */
	public String phoneCode = "86";
	public LoadingDialog loadingDialog = null;
	/**
	 * Maps dial code to country name in insertion order by resource group; it is filled off the UI
	 * thread by loadCountryCodes.
	 */
	public Map countryCodes;
	
	protected CountryPage countryPage;
	protected TextView phoneCodeView;
	public TextView countryNameView;
	protected String countryId;
	protected CountryPage.OnActivityResult countryResultListener;
	protected EventHandler smsEventHandler;
	
	private Handler handler;
	public Resources resources;
	
	/**
	 * Delay in ms, here 10 s, after which a timed loading dialog is closed.
	 */
	private final long dialogTimeoutMs;
	protected FakeActivity fakeActivity;
	/**
	 * Time in ms of the last shown toast; both toast tasks skip any toast within 2500 ms of it.
	 */
	protected long lastToastTime;
	/**
	 * Must be true before onCreate runs for initCountryPage to register the SMS handler and build
	 * the page.
	 */
	protected boolean enableCountryPage = false;
	protected final int pollInterval;
	/**
	 * Maps zone to rule text; it stays null until a rule list with a non-empty pair arrives or the
	 * picker returns rules.
	 */
	protected HashMap countryRules;
	
	/**
	 * Both listeners are built here so they exist before onCreate registers or hands them out.
	 */
	public BaseActivity() {
		pollInterval = 200;
		dialogTimeoutMs = 10000L;
		
		countryResultListener = new CountryResultListener(this);
		smsEventHandler = new SmsEventHandler(this);
		countryCodes = new LinkedHashMap();
	}
	
	/**
	 * Fills countryCodes from items shaped "name,code,..." so each dial code maps to its country
	 * name; an item without two commas throws.
	 */
	void loadCountryCodes() {
		// string arrays holding the country entries
		int[] res = {R.array.smssdk_country_group_a, R.array.smssdk_country_group_b, R.array.smssdk_country_group_c, R.array.smssdk_country_group_d,
				R.array.smssdk_country_group_e, R.array.smssdk_country_group_f, R.array.smssdk_country_group_g, R.array.smssdk_country_group_h,
				R.array.smssdk_country_group_i, R.array.smssdk_country_group_j, R.array.smssdk_country_group_k, R.array.smssdk_country_group_l,
				R.array.smssdk_country_group_m, R.array.smssdk_country_group_n, R.array.smssdk_country_group_o, R.array.smssdk_country_group_p,
				R.array.smssdk_country_group_q, R.array.smssdk_country_group_r, R.array.smssdk_country_group_s, R.array.smssdk_country_group_t,
				R.array.smssdk_country_group_u, R.array.smssdk_country_group_v, R.array.smssdk_country_group_w, R.array.smssdk_country_group_x,
				R.array.smssdk_country_group_y, R.array.smssdk_country_group_z};
		
		for (int i : res) {
			String[] itemArr = resources.getStringArray(i);
			for (String item : itemArr) {
				// Example: "France,33,rest" puts idx at the first comma and gives rest "33,rest",
				// so the key is "33" and the value "France".
				int idx = item.indexOf(",");
				String rest = item.substring(idx + 1);
				int nextIdx = rest.indexOf(",");
				String countryName = item.substring(0, idx);
				String dialCode = rest.substring(0, nextIdx);
				// A repeated dial code keeps its first position, but its value becomes the later
				// name.
				countryCodes.put(dialCode, countryName);
			}
		}
	}
	
	/**
	 * Copies each entry's "zone" and "rule" strings into countryRules and skips entries where
	 * either is null or empty; the map is created on the first valid pair, and a repeated zone is
	 * overwritten.
	 */
	void storeCountryRules(final ArrayList rules) {
		Iterator iterator = rules.iterator();
	
		while (iterator.hasNext()) {
			HashMap rule = (HashMap) iterator.next();
			String zone = (String) rule.get("zone");
			String ruleText = (String) rule.get("rule");

			if (!TextUtils.isEmpty(zone) && !TextUtils.isEmpty(ruleText)) {
				if (this.countryRules == null) {
					this.countryRules = new HashMap();
				}

				this.countryRules.put(zone, ruleText);
			}
		}
	}
	
	protected String getTrimmedText(final TextView textView) {
		return textView.getText().toString().trim();
	}
	/**
	 * Picks the device default locale when AppSettings.useSystemLocale is set, English for "en"
	 * and simplified Chinese for any other value. It then pushes the locale into the resources and
	 * stores the language. It also assigns resources, which showLoading, loadCountryCodes and
	 * lookupCountryName read.
	 */
	public void setLanguage(String language) {
		resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		if(AppSettings.useSystemLocale){
			config.locale = Locale.getDefault();
		}else{
			if(language.equals("en")){
				config.locale = Locale.ENGLISH;
			}else{
				config.locale = Locale.SIMPLIFIED_CHINESE;
			}
		}
		resources.updateConfiguration(config, dm);
		PreferenceHelper.putDefaultString("language", language);
		// Each call starts a new thread, so onCreate, onResume and configuration changes each
		// refill countryCodes.
		new Thread(new LoadCountryCodesTask(this)).start();
	}
	public void showToast(final int messageResId) {
		runOnUiThread(new ShowResToastTask(this, messageResId));
	}

	/**
	 * Passing any extra argument, e.g. showLoading(id, true), schedules DismissLoadingTask after
	 * dialogTimeoutMs; only the argument's presence counts, not its value.
	 */
	public void showLoading(final int messageResId, boolean... flag) {
		loadingDialog = new LoadingDialog(this, resources.getString(messageResId));
		loadingDialog.show();
		if (flag.length > 0) {
			handler.postDelayed(new DismissLoadingTask(this),dialogTimeoutMs);
		}
	}

	/**
	 * The field is cleared only when the dialog is still showing.
	 */
	public void dismissLoading() {
		if (this.loadingDialog != null) {
			if (this.loadingDialog.isShowing()) {
				this.loadingDialog.dismiss();
				this.loadingDialog = null;
			}
		}
	}
	protected void initCountryPage() {
		if (this.enableCountryPage) {
			SMSSDK.registerEventHandler(smsEventHandler);
			try {
				// A failure here is only printed, which leaves fakeActivity null while the page is
				// still built.
				fakeActivity = (FakeActivity) Class.forName("com.mob.tools.FakeActivity").newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}

			countryPage = new CountryPage();
			countryPage.setCountryId(countryId);
			countryPage.setCountryRuls(countryRules);
			countryPage.setExample(false);
			countryPage.setOnActivityResult(countryResultListener);
		}
	}
	public void showToast(final String message) {
		runOnUiThread(new ShowMessageTask(this, message));
	}
	
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Scans the entries in order and returns the name for an exact key match such as "33". An
	 * unknown code, or an empty map before the loader thread finishes, yields the select-country
	 * string.
	 */
	protected String lookupCountryName(String dialCode) {
		Iterator iterator = this.countryCodes.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (dialCode.equals(entry.getKey())) {
				return (String) entry.getValue();
			}
		}

		return this.resources.getString(R.string.relive_select_country);
	
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the stored language, defaulting to "zh", on top of the new configuration.
		String language = PreferenceHelper.getDefaultString("language", "zh");
		setLanguage(language);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is created before initCountryPage and any later showLoading call that posts
		// to it.
		handler = new Handler();
		PreferenceHelper.initDefaultPrefs(this);
		String language = PreferenceHelper.getDefaultString("language", "zh");
		setLanguage(language);
		initCountryPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters even when enableCountryPage was false and nothing was registered.
		SMSSDK.unregisterEventHandler(smsEventHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated back press removes this activity from the stack and passes on to the
		// default handling; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityStack.getInstance().finishAndRemove(this);
			return super.onKeyDown(keyCode, event);
		}
		return false;
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler = new Handler();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		String language = PreferenceHelper.getDefaultString("language", "zh");
		setLanguage(language);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Makes this activity reachable by ActivityStack's finish and exit methods.
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
