/*
 * The second step of password recovery. It reads "userName" from the launching intent's extras,
 * checks the new password typed twice, and starts ResetPwdTwoThread with it while a wait dialog is
 * shown. Both fields get 20-character limit watchers, and the first field is checked for format
 * when it loses focus. ResetPwdTwoHandler is built with this activity.
 */
package com.welvelio.edu.noteshare;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.e.AccountService;
import com.welvelio.edu.noteshare.dialog.MaxLengthWatcher;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;

/**
 * 找回密码第二部的实现类
 */
public class ResetPwdTwoActivity extends BaseActivity implements
		OnClickListener, OnFocusChangeListener {
	String userName;
	private EditText passwordField, confirmField;
	private InputMethodManager inputMethodManager;
	private Button backButton, submitButton;
	private RelativeLayout backLayout;
	private MaxLengthWatcher passwordWatcher, confirmWatcher;
	AccountService manager;
	String password;
	private final int stepFour = 4, stepFive = 5, stepSix = 6;

	Handler handler = new ResetPwdTwoHandler(this);

	private void addLengthWatchers() {
		// 增加文本输入框的最大字数限制
		passwordWatcher = new MaxLengthWatcher(20, passwordField,
				getApplicationContext());
		confirmWatcher = new MaxLengthWatcher(20, confirmField,
				getApplicationContext());
		passwordField.addTextChangedListener(passwordWatcher);
		confirmField.addTextChangedListener(confirmWatcher);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_2);
		// Requires the intent to carry extras, as ResetPwdOneActivity provides; getExtras returns
		// null otherwise, and the next line would throw.
		Bundle b = getIntent().getExtras();
		userName = b.getString("userName");
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager = AccountService.getInstance();
		passwordField = (EditText) findViewById(R.id.reset_pwd_password_field);
		confirmField = (EditText) findViewById(R.id.reset_pwd_password_confirm_field);
		backLayout = (RelativeLayout) findViewById(R.id.back_reset_pwd_layout_two);
		backButton = (Button) findViewById(R.id.reset_pwd_back_image);
		submitButton = (Button) findViewById(R.id.update_password_button);
		submitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		passwordField.setOnFocusChangeListener(this);
		addLengthWatchers();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden on every click. Clicks here are not filtered by ClickGuard.
		inputMethodManager.hideSoftInputFromWindow(
				passwordField.getWindowToken(), 0);
		switch (v.getId()) {
		// 返回上一级页面；
		case R.id.back_reset_pwd_layout_two:
		case R.id.reset_pwd_back_image:
			ActivityStack.getInstance().finishAndRemove(this);
			break;
		/** Reset password */
		case R.id.update_password_button: {
			// Trimmed, so a whitespace-only entry in either field triggers the empty-password
			// toast.
			password = passwordField.getText().toString().trim();
			String confirmPassword = confirmField.getText().toString().trim();
			// 客户端验证密码
			if ("".equals(password) || "".equals(confirmPassword)) {
				// 判断密码是否是空的
				showToast(R.string.password_null);
				return;
			} else {
				// Equality is checked before format, so testing the confirmation alone against the
				// 6–20 character pattern covers both fields.
				if (!password.equals(confirmPassword)) {
					// 判断密码是否一致
					showToast(R.string.password_not_equal);
					return;
				}
				// 判断密码是否满足格式要求
				if (!confirmPassword.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
					showToast(R.string.invalid_password);
					return;
				}
				// 调用服务器重置密码接口
				// 等待状态
				showLoading(R.string.wait);
				// confirmPassword equals password here; the thread gets it and this activity.
				new ResetPwdTwoThread(this, confirmPassword).start();
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		// Only the password field is registered for focus changes, so this test always passes for
		// now.
		if (id == R.id.reset_pwd_password_field) {
			if (!hasFocus) {
				// 密码长度、格式是否正确
				String password = passwordField.getText().toString().trim();
				if (!password.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
					showToast(R.string.invalid_password);
				}

			}
		}

	}

}
