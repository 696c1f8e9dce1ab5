/*
 * Changes the signed-in user's registered phone number through an SMS verification round trip. The
 * country code is preset from the account string and can be changed through the inherited country
 * page. Sending a code and submitting a code are each guarded by format and same-number checks,
 * then handed to a helper thread or to SMSSDK. SMSSDK results come back to the event handler
 * registered in onCreate and unregistered in onDestroy. The handler and runnable fields are each
 * created with a reference to this activity.
 */
package com.welvelio.edu.noteshare;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.util.FileUtils;

/**
* 修改注册手机号界面
*/
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
	NoteDetail user;
	public String checkResult;
	String phoneNumber;
	public String savedCode;
	String originalPhone;
	ApiClient userManager;
	public String savedCountry;
	private String verifyCode;
	Resources res;
	private Button backButton;
	private Button submitButton;
	Button sendCodeButton;
	private EditText phoneEdit;
	EditText codeEdit;
	private RelativeLayout backLayout;
	private final int stepOne = 1;
	private final int stepTwo = 2;
	private final int stepThree = 3;
	private final int stepFour = 4;
	private final int stepFive = 5;
	private final int stepSix = 6;
	/**
	 * Starts at 60. Like the other non-private fields here, it is visible to the same-package
	 * helper objects that receive this activity.
	 */
	int countdownSeconds = 60;
	Runnable submitTask = new SubmitPhoneRunnable(this);
	Handler timerHandler = new Handler();
	Runnable resendTask = new PhoneCountdownRunnable(this);
	Handler uiHandler = new ModifyPhoneHandler(this);
	protected EventHandler eventHandler = new ModifyPhoneEventHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already true while the base class's onCreate
		// runs.
		enableCountryPage = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);	
		userManager = ApiClient.getInstance();
		backLayout = (RelativeLayout) findViewById(R.id.rl_modify_phone_return);	
		submitButton = (Button) findViewById(R.id.bt_modify_submit);
		sendCodeButton = (Button) findViewById(R.id.bt_modify_vcode);
		codeEdit = (EditText) findViewById(R.id.et_modify_vcode);
		phoneEdit = (EditText) findViewById(R.id.et_modify_phone);
		phoneEdit.setHint(R.string.hintInputPhoneNumber);
		backButton = (Button) findViewById(R.id.bt_modify_phone_return);
		backButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);	
		submitButton.setOnClickListener(this);//提交手机号按钮
		sendCodeButton.setOnClickListener(this);//重新发送验证码
		// 获取用户信息
		user = AppConfig.getInstance().getCurrentUser();
		// Holds the number as it was when the screen opened. The click checks compare against
		// user.getPhone() directly.
		originalPhone = user.getPhone();
		res = getResources();
		// 0. SMSDK Register事件注册
		SMSSDK.registerEventHandler(eventHandler); // 注册短信回调（记得销毁，避免泄露内存）
		initCountryViews();
	}
	private void initCountryViews(){
		String author = user.getAccount();
		// Accepts either an ASCII or a full-width plus. For an account like "+44 7000", the
		// characters between the plus and the first space, "44", become phoneCode; otherwise
		// phoneCode keeps its inherited value.
		if (author.contains(" ") && (author.startsWith("＋") || author.startsWith("+"))) {
			//截取国家代码
			phoneCode = author.substring(1, author.indexOf(" "));
		}
		phoneCodeView = (TextView) findViewById(R.id.tv_modify_phone_code_query);
		phoneCodeView.setText("+" + phoneCode);
		phoneCodeView.setOnClickListener(this);
		countryNameView = (TextView) findViewById(R.id.tv_modify_coutry_name_query);
		countryNameView.setOnClickListener(this);
		new ModifyPhoneCodeMatchThread(this).start();
	}

	// SMSDK 事件注销
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(eventHandler); // 注销短信回调（记得销毁，避免泄露内存）
	}

	@Override
	public void onClick(View v) {
		// Both inputs are re-read and trimmed on every click, including back and the country
		// picker.
		phoneNumber = phoneEdit.getText().toString().trim();
		verifyCode = codeEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_modify_phone_return:
		case R.id.rl_modify_phone_return:
			FileUtils.hideSoftInput(this, phoneEdit); // 隐藏键盘
			// 管理活动生命周期
            ActivityStack.getInstance().finishAndRemove(this);
			break;
		case R.id.bt_modify_vcode://重新发送验证码
			if(phoneNumber.equals(user.getPhone())){
				showToast(R.string.phoneNumberCanNotBeOriginal);
				break;
			}
			if ("".equals(phoneNumber)) {
				showToast(R.string.phoneNumberCanNotNull);
				break;
			}
			// Allows an optional leading plus and digit groups, each optionally in parentheses,
			// joined by spaces or single hyphens; "(020) 1234-5678" passes and "12a3" fails.
			if (!phoneNumber.matches("\\s*\\+?\\s*(\\(\\s*\\d+\\s*\\)|\\d+)(\\s*-?\\s*(\\(\\s*\\d+\\s*\\)|\\s*\\d+\\s*))*\\s*")) {
				showToast(R.string.erroedPhone);
				break;
			}
			// The code request thread starts only when a network is connected; otherwise just a
			// toast is shown.
			if (FileUtils.isNetworkConnected(this)) {
				new ModifyPhoneSendCodeThread(this).start();
			}else {
					showToast(R.string.error_network);
			}
			break;
		case R.id.bt_modify_submit://提交手机号
			if ("".equals(phoneNumber)) {
				showToast(R.string.phoneNumberCanNotNull);
				break;
			}
			if (!phoneNumber.matches("\\s*\\+?\\s*(\\(\\s*\\d+\\s*\\)|\\d+)(\\s*-?\\s*(\\(\\s*\\d+\\s*\\)|\\s*\\d+\\s*))*\\s*")) {
				showToast(R.string.erroedPhone);
				break;
			}
			if (phoneNumber.equals(user.getPhone())) {
				showToast(R.string.phoneNumberCanNotBeOriginal);
				break;
			}
			if ("".equals(verifyCode)) {
				showToast(R.string.verifyCodeCanNotNull);
				break;
			}
			// The loading indicator is shown while SMSSDK checks the code for phoneCode and the
			// new number. The outcome is delivered asynchronously to eventHandler rather than
			// returned here.
			showLoading(R.string.loading);
			SMSSDK.submitVerificationCode(phoneCode, phoneNumber, verifyCode);	
			break;
		case R.id.tv_modify_phone_code_query:
		case R.id.tv_modify_coutry_name_query:
			// 国家地区和国家代码的获取
			try {
				// A failure to open the country page is only printed, leaving the screen
				// unchanged.
				countryPage.showForResult(this, null, fakeActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
