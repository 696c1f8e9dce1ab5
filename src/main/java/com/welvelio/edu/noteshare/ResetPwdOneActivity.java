/*
 * The first step of password recovery. The user enters an email and asks for a code, and on a
 * matching code moves to ResetPwdTwoActivity with that email as "userName". Sending runs on
 * ResetPwdOneThread only when the network is up. An SMSSDK event handler is registered in onCreate
 * and unregistered in onDestroy, so these two calls must stay paired. Next compares the typed code
 * with expectedCode. ResetPwdCountdownTask and ResetPwdHandler are built with this activity for
 * the countdown.
 */
package com.welvelio.edu.noteshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.noteshare.util.FileUtils;

/**
 * 找回密码第一步的实现类
 */
public class ResetPwdOneActivity extends BaseActivity implements OnClickListener {
	String userName;
	private EditText emailField;
	EditText codeField;
	private InputMethodManager inputMethodManager;
	private Button backButton, nextButton;
	Button sendCodeButton;
	private RelativeLayout backLayout;
	ApiClient userManager;
	String cachedValue;
	/**
	 * Next is refused while expectedCode is null or has length zero.
	 */
	String resultCode = "0", expectedCode = "";
	private final int actionSend = 0, actionVerify = 1;
	/**
	 * Starts at 60; a successful Next sets it to 1 before opening step two.
	 */
	int countdown = 60;
	private boolean counting = false;
	private final int msgTick = 4, msgDone = 5;
	Handler handler = new Handler();
	Runnable countdownTask = new ResetPwdCountdownTask(this);
	// 倒计时
	Handler countdownHandler = new ResetPwdHandler(this);
	protected EventHandler resetEventHandler = new ResetPwdEventHandler(this);
	LoadingDialog progressDialog;
	String email;

	/** Opens the second password reset screen */
	private void openResetTwo() {
		Intent intent = new Intent(this, ResetPwdTwoActivity.class);
		intent.putExtra("userName",userName);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the inherited flag is already set while the base class
		// runs its setup.
		enableCountryPage = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_1);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		userManager = ApiClient.getInstance();
		backButton = (Button) findViewById(R.id.reset_pwd_back_image);
		backLayout = (RelativeLayout) findViewById(R.id.reset_pwd_back_layout);
		nextButton = (Button) findViewById(R.id.continue_reset_pwd_button_one);
		sendCodeButton = (Button) findViewById(R.id.continue_reset_pwd_send_code);
		emailField = (EditText) findViewById(R.id.reset_pwd_email_field);
		codeField = (EditText) findViewById(R.id.reset_pwd_code_field);
		backLayout.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		SMSSDK.registerEventHandler(resetEventHandler); 
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden and both fields are read on every click, before the ClickGuard
		// filter.
		inputMethodManager.hideSoftInputFromWindow(emailField.getWindowToken(),
				0);
		email = emailField.getText().toString().trim();
		String code = codeField.getText().toString().trim();
		if(ClickGuard.isValidClick(v))
		switch (v.getId()) {
		case R.id.reset_pwd_country_button:
		case R.id.reset_pwd_country_layout:

		{
			// Any exception from the country page is printed and then ignored.
			try {
				countryPage.showForResult(this, null,
						fakeActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case R.id.continue_reset_pwd_button_one:
		{
			// The trimmed input must equal the stored code exactly, including case.
			if (expectedCode != null && expectedCode.length() > 0
					&& code.equals(expectedCode)){
				codeField.setText("");
				// The code field is cleared first, so returning to this screen requires the code
				// to be typed again.
				countdown = 1;
				openResetTwo();
			}else{
				showCodeError();
			}
			break;
		}
		case R.id.reset_pwd_back_layout:
		case R.id.reset_pwd_back_image:
			ActivityStack.getInstance().finishAndRemove(this);
			break;
		// 获取短信验证码
		case R.id.continue_reset_pwd_send_code:
		{
			// 验证输入的用户名
			if ("".equals(email)) {
					showToast(R.string.user_name_must_not_null);
					return;
			} else // 用户名输入完毕
			// 输入的用户名不符合邮箱正则表达式
			if (!email.matches(EMAIL_PATTERN)) {
				// EMAIL_PATTERN is inherited from BaseActivity.
				Toast.makeText(this, R.string.error_format, Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				// Clears any code typed for an earlier request.
				codeField.setText("");
			}
			// 得到验证码
            if(FileUtils.isNetworkConnected(this)){
            	// userName is set only here, after the email passes both checks and the network is
            	// connected. openResetTwo forwards whatever value it holds, so it stays null if no
            	// code was ever requested.
            	userName = email;
			  new ResetPwdOneThread(this).start();            
            }else{
            	showToast(R.string.connect_network);
            }
			break;
		}
		default:
			break;
		}
	}

	private void showCodeError() {
		// Shown whenever Next is tapped with a code that does not match.
		showToast(R.string.limit_exceeded);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration done in onCreate.
		SMSSDK.unregisterEventHandler(resetEventHandler);
	}

}
