/*
 * Writes the date picked in the dialog to the birthday field and the edited user, and marks the
 * profile as changed.
 */
package com.welvelio.edu.noteshare;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class UserCenterDateListener implements DatePickerDialog.OnDateSetListener {
    final UserCenterActivity activity;

    UserCenterDateListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear runs from 0, hence the +1. Parts are not zero-padded, so month index 2 and
        // day 5 end in "-3-5".
        String selectedDate = String.valueOf(year) + "-"
                + String.valueOf(monthOfYear + 1) + "-"
                + String.valueOf(dayOfMonth);
        activity.birthdayValue.setText(selectedDate);
        activity.editedUser.setBirthday(selectedDate);
        activity.infoChanged = true;
    }
}
