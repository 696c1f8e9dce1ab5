/*
 * Collects a nickname and a password typed twice for the account passed in the "account" extra,
 * checks them, and sends the registration in the background. onCreate wires the click listeners,
 * puts 20-character limit watchers on both password fields that report overflow through
 * onLimitExceeded, and adds a focus listener that checks the format when the password field loses
 * focus. When every check passes, onClick fills a NoteDetail, shows a loading dialog and hands the
 * object to RegisterSubmitThread. RegisterTwoHandler is built with this activity.
 */
package com.welvelio.edu.noteshare;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.dialog.MaxLengthListener;
import com.welvelio.edu.noteshare.dialog.MaxLengthWatcher;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.noteshare.util.FileUtils;

public class RegisterTwoActivity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener,MaxLengthListener {
	private RelativeLayout backLayout;
	private Button submitButton;
	private EditText nameField, passwordField, confirmField;
	private Button backButton;
	private final int stepOne = 1, stepTwo = 2,stepThree=3;
	String account;
	private String name, password;
	String confirmPassword;
	ApiClient userManager;
	private MaxLengthWatcher passwordWatcher,confirmWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_2);
		// getStringExtra returns null when the extra is absent, and that null would then be stored
		// as the author.
		account = getIntent().getStringExtra("account");
		userManager = ApiClient.getInstance();
		backLayout = (RelativeLayout) findViewById(R.id.register_back_layout);
		submitButton = (Button) findViewById(R.id.continue_submit_register_button);
		nameField = (EditText) findViewById(R.id.register_name_field);
		passwordField = (EditText) findViewById(R.id.register_password_field);
		confirmField = (EditText) findViewById(R.id.register_password_again_field);
		backButton = (Button) findViewById(R.id.reset_pwd_back_image);
		resources = this.getResources();
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The limit of 20 matches the upper bound of the password pattern {6,20}.
		passwordWatcher = new MaxLengthWatcher( 20,
				passwordField);
		passwordWatcher.setListener(this);
		confirmWatcher = new MaxLengthWatcher( 20,
				confirmField);
		confirmWatcher.setListener(this);
		passwordField.addTextChangedListener(passwordWatcher);
		// Only the first password field gets the focus check; the confirmation field is checked
		// only on submit.
		passwordField.setOnFocusChangeListener(this);
		confirmField.addTextChangedListener(confirmWatcher);
	}
	
	@Override
	public void onLimitExceeded() {
		 showToast(R.string.max_length_error);
		
	}


	@Override
	public void onClick(View v) {
		// Clicks rejected by ClickGuard.isValidClick are ignored, and so is the keyboard hiding at
		// the end.
		if(ClickGuard.isValidClick(v)){
		switch (v.getId()) {
		case R.id.reset_pwd_back_image:
		case R.id.register_back_layout: {
			ActivityStack.getInstance().finishAndRemove(this);
			break;
		}
		case R.id.continue_submit_register_button: {
			// Trimming makes whitespace-only input count as empty and drops edge spaces from the
			// password before any check.
			name = nameField.getText().toString().trim();
			password = passwordField.getText().toString().trim();
			confirmPassword = confirmField.getText().toString().trim();
			// The checks run in this order: name, confirmation, password, equality, format. The
			// first failure shows its toast and returns, which also skips the keyboard hiding at
			// the bottom.
			if ("".equals(name)) {
				showToast(R.string.input_register_name);
				return;
			}
			if ("".equals(confirmPassword)) {
				showToast(R.string.input_register_cofirm_password);
				return;
			}
			
			if ("".equals(password)) {
				showToast(R.string.input_register_password);
				return;
			}
			if (!password.equals(confirmPassword)) {
				showToast(R.string.password_not_equal);
				return;
			}
			// Requires 6 to 20 characters, each a letter, digit or one of @ ! # $ % ^ & * . ~. For
			// example "abc12" fails on length (5) and "abc12~" passes. Both fields are equal at
			// this point, so testing one of them is enough.
			if(!confirmPassword.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")){
				showToast(R.string.invalid_password);
				return;
			}
			// 注册确定；
			// 基本保存信息
			 NoteDetail user = new NoteDetail();
			 user.setAuthor(account);
			 user.setNickName(name);
			 user.savePassword(confirmPassword);
	         // loadingDialog and resources are inherited from BaseActivity; resources was set in
	         // onCreate.
	         loadingDialog=new LoadingDialog(this, resources.getString(R.string.register_status));
			 loadingDialog.show();
			 // The submission runs on its own thread and receives this activity and the filled
			 // user.
			 new RegisterSubmitThread(this, user).start();
			break;

		}
		default:
			break;
		}
		// Reached after the back or submit branches finish normally, but not after a validation
		// return.
		FileUtils.hideSoftInput(this, passwordField);
		}
	}

	Handler handler = new RegisterTwoHandler(this);

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		// The password is re-read for any view, but the toast below appears only for the password
		// field.
		password = passwordField.getText().toString().trim();
		if (!hasFocus) {
			// 密码长度、格式是否正确
			if (!password.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
				if (id == R.id.register_password_field) {
					showToast(R.string.invalid_password);
				}
			}

		}

	}

	/**
	 * Back finishes through ActivityStack. Every key returns false, so the event is not marked as
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityStack.getInstance().finishAndRemove(this);
			break;
		default:
			break;
		}

		return false;
	}

}
