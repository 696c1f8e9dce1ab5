/*
 * Checks two BaseActivity helpers: setLanguage, which fills the countryCodes map from dial code to
 * country name on a background thread, and the loading dialog that showLoading opens and
 * dismissLoading closes.
 */
package com.welvelio.edu.noteshare.fremework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void setLanguageFillsCountryCodesByDialCode() throws InterruptedException {
		// not started, so no load of the screen's own runs beside this one
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
		// Preferences are initialised by hand, because the activity is built but never started.
		PreferenceHelper.initDefaultPrefs(activity);
		assertTrue(activity.countryCodes.isEmpty());
		activity.setLanguage("en");
		// the codes load on a thread of their own
		for (int i = 0; i < 100 && !activity.countryCodes.containsKey("84"); i++) {
			Thread.sleep(50);
		}
		assertEquals("China", activity.lookupCountryName("86"));
		assertEquals("Vietnam", activity.lookupCountryName("84"));
		assertEquals("United Kingdom", activity.countryCodes.get("44"));
		// A dial code that is not in the map falls back to the select-country prompt string.
		assertEquals(activity.getString(R.string.relive_select_country), activity.lookupCountryName("999"));
	}

	@Test
	public void showLoadingThenDismissLoading() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// The argument is a string resource id, and the dialog's message view must show that same
		// string.
		activity.showLoading(2131230823);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertSame(activity.loadingDialog, shown);
		assertTrue(shown.isShowing());
		TextView message = activity.loadingDialog.getMessageView();
		assertEquals(activity.getString(2131230823), message.getText().toString());
		activity.dismissLoading();
		assertFalse(shown.isShowing());
		// Dismissing hides the dialog and also sets the field to null.
		assertNull(activity.loadingDialog);
	}
}
