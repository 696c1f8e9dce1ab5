/*
 * Checks the current user's password before opening a protected screen in UserCenterActivity. The
 * stored password is read once in onCreate. The confirm button validates the input, and only when
 * every check passes is the action for the mode run. Back is consumed by PasswordKeyListener, and
 * outside touches are ignored.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.UserCenterActivity;
import com.welvelio.edu.noteshare.session.AppConfig;

/**
 * Asks for the current user's password before a protected action; mode 0 runs startModifyPhone and
 * mode 1 startModifyEmail.
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {
	private UserCenterActivity activity;
	private EditText passwordInput;
	private TextView confirmButton;
	private TextView cancelButton;
	private String expectedPassword;
	private int mode;
	private MaxLengthWatcher lengthWatcher;

	public PasswordDialog(UserCenterActivity activity, int mode) {
		super(activity, R.style.CommonInfoDialog);
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		// Spaces at either end are removed first, so " abc123 " is checked as "abc123".
		String password = passwordInput.getText().toString().trim();
		switch (v.getId()) {
		case R.id.usercenter_password_confirmbutton:
			// Each failed check shows a toast and returns, leaving the dialog open so the user can
			// try again.
			if ("".equals(password)) {
				Toast.makeText(activity, R.string.password_empty,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!password.equals(expectedPassword)) {
				Toast.makeText(activity, R.string.wrong_password,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!password.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
				Toast.makeText(activity, R.string.password_out_of_range_2,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// A mode other than 0 or 1 runs nothing and only dismisses.
			if (mode == 0) {
				activity.startModifyPhone();
			} else if (mode == 1) {
				activity.startModifyEmail();
			}
		}
		// The cancel button, and any other id, reaches this line directly and just closes the
		// dialog.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_dialog);
		expectedPassword = AppConfig.getInstance().getCurrentUser().getPassword();
		passwordInput = (EditText) findViewById(R.id.usercenter_password_input);
		// The limit of 20 matches the upper bound of the pattern checked on confirm.
		lengthWatcher = new MaxLengthWatcher(20, passwordInput, activity);
		passwordInput.addTextChangedListener(lengthWatcher);
		confirmButton = (TextView) findViewById(R.id.usercenter_password_confirmbutton);
		cancelButton = (TextView) findViewById(R.id.usercenter_password_cancelbutton);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new PasswordKeyListener(this));
	}
}
