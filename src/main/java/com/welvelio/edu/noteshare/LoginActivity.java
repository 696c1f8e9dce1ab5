/*
 * Login screen. On creation it prefills the phone field from the most recently logged-in local
 * user and from intent extras, and it checks the input when login is pressed. With no network, the
 * entered credentials are compared with that local record and success is posted to mHandler. With
 * a network, a LoginThread runs behind a LoadingDialog. Credentials supplied by the intent trigger
 * one automatic login in onResume, after which the pwd extra is removed. syncUserSettings and
 * hasLocalVideos read the local database and are package-visible, as are several fields.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.dialog.MaxLengthWatcher;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.util.List;
import java.util.Map;

/**
 * 用户登录类
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Credentials last taken from the intent or trimmed from the inputs; validateLogin and
	 * onResume read these fields, not the text boxes.
	 */
	String phone;
	String pwd;
	private RelativeLayout resetPwdLayout;
	private Button forgetButton, loginButton, registerButton;
	private EditText phoneEdit, pwdEdit;
	/* 从本地数据库读取的用户信息 */
	private NoteDetail userInfo;
	/* 本地保存的账号、密码 */
	private String savedAccount, savedPassword;
	private MaxLengthWatcher pwdWatcher;
	private final int msgLoginSuccess = 1;
	private final int msgLoginFail = 2;
	/**
	 * loggedIn becomes true only after a successful offline check in validateLogin.
	 */
	boolean loggedIn = false, pendingLogin = false;
	LoginThread submitThread;
	SharedPreferences prefs;
	private Intent loginIntent;
	Resources mRes;
	LoadingDialog dialog;
	/**
	 * validateLogin posts what = 1 here, with the localized success text as obj.
	 */
	Handler mHandler = new LoginHandler(LoginActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		enableCountryPage = true;
		super.onCreate(savedInstanceState);
		// 设置页面
		setContentView(R.layout.activity_login);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		mRes = getResources();
		// 通过xml控件id得到账号框控件
		phoneEdit = (EditText) findViewById(R.id.phone_et);
		// 通过xml控件id得到密码框控件
		pwdEdit = (EditText) findViewById(R.id.pwd_et);
		// Watches password input with a limit argument of 20, which is also the upper bound of the
		// password pattern in onClick.
		pwdWatcher = new MaxLengthWatcher(20, pwdEdit, this);
		pwdEdit.addTextChangedListener(pwdWatcher);
		// 从本地数据库中查询用户账号
		loadLocalUser();
		// 从Intent中读取账号密码并填入输入框
		fillFromIntent();
		// 设置登录按钮
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		// 设置注册按钮
		registerButton = (Button) findViewById(R.id.register_btn);
		registerButton.setOnClickListener(this);
		// 设置忘记密码按钮
		forgetButton = (Button) findViewById(R.id.forget_btn);
		forgetButton.setOnClickListener(this);
		resetPwdLayout = (RelativeLayout) findViewById(R.id.reset_btn);
		resetPwdLayout.setOnClickListener(this);

		// The inherited phoneCodeView and countryNameView show the dialing code and its country
		// name; tapping either one opens the country picker in onClick.
		phoneCodeView = (TextView) findViewById(R.id.norm_t3);
		phoneCodeView.setText("+" + phoneCode);
		phoneCodeView.setOnClickListener(this);

		countryNameView = (TextView) findViewById(R.id.norm_t2);
		countryNameView.setOnClickListener(this);

		String defaultName = lookupCountryName(phoneCode);
		countryNameView.setText(defaultName);

	}

	/**
	 * 从Intent中读取账号密码并填入输入框
	 */
	private void fillFromIntent() {
		// Runs after loadLocalUser, so a non-empty phone extra replaces the stored account in the
		// field. A pwd extra is applied even when it is empty.
		loginIntent = getIntent();
		phone = loginIntent.getStringExtra("phone");
		pwd = loginIntent.getStringExtra("pwd");
		if (phone != null && !"".equals(phone)) {
			phoneEdit.setText(phone);
		}
		if (pwd != null) {
			pwdEdit.setText(pwd);
		}
	}

	/**
	 * 从本地数据库中查询用户账号
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void loadLocalUser() {
		// 查询最近登录的本地用户
		Map data = DatabaseUtil
				.queryMap("select * from T_USER order by LOGIN_TIME desc");
		// A fresh NoteDetail is kept even when the query finds no row, so userInfo is never null
		// after this. Only a row that is found becomes the current user in AppConfig.
		userInfo = new NoteDetail();
		if (data != null && data.size() > 0) {
			userInfo.setId((String) data.get("USER_ID"));
			userInfo.setAuthor((String) data.get("USER_NAME"));
			userInfo.savePassword((String) data.get("USER_PWD"));
			userInfo.setRealName((String) data.get("REAL_NAME"));
			userInfo.setHeadUrl((String) data.get("HEAD_URL"));
			userInfo.setHeadName((String) data.get("HEAD_NAME"));
			userInfo.setBirthday((String) data.get("BORNDATE"));
			userInfo.setEmail((String) data.get("EMAIL"));
			userInfo.setPhone((String) data.get("MOBILE"));
			userInfo.setGender((String) data.get("USER_SEX"));
			userInfo.setUploadTime((String) data.get("EXPIRATIONDATE"));
			userInfo.setUserType((String) data.get("USERTYPE"));
			userInfo.setResources((String) data.get("RESOURCES"));
			userInfo.setDescription((String) data.get("DESCRIPTION"));
			AppConfig.getInstance().setCurrentUser(userInfo);
		}
		// 读取账号
		savedAccount = userInfo.getAccount();
		// 读取密码
		savedPassword = userInfo.getPassword();
		// The stored account is shown only when both the account and the password were read.
		if (savedAccount != null && savedPassword != null) {
			phoneEdit.setText(savedAccount);
		}
	}

	/**
	 * 无网络时用本地用户信息验证登录
	 * 
	 * @return 无网络时返回true，有网络时返回false
	 */
	private boolean validateLogin() {
		// Flag 如果网络状况良好返回false 否则返回true
		boolean loginFlag = true;
		// Only the offline branch checks credentials locally. It returns true whether the check
		// passed or failed, so onClick never starts the network login in that case.
		if (!FileUtils.isNetworkConnected(LoginActivity.this)) {
			// 本地存在用户记录
			if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccount())) {
				// 登录信息正确
				if (phone.equals(userInfo.getAccount())
						&& pwd.equals(userInfo.getPassword())) {
					// what = 1 with the success string as obj is the message mHandler receives for
					// an offline login.
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					msg.obj = mRes.getString(R.string.login_success);
					loggedIn = true;
					mHandler.sendMessage(msg);
				} else {
					showToast(mRes.getString(R.string.error_login_info));
				}
			} else {
				// 本地没有用户记录
				showToast(mRes.getString(R.string.no_local_user));
			}
		} else {
			// With a network available, false tells onClick to start LoginThread instead.
			loginFlag = false;
		}
		return loginFlag;
	}

	/**
	 * 启动登录线程并显示加载框
	 */
	private void showLoginDialog() {
		// 设置流程提交线程，提交用户登录事件
		submitThread = new LoginThread(this);
		// The thread starts before the dialog is shown. Key presses on the dialog go to
		// LoginDialogKeyListener.
		submitThread.start();
		dialog = new LoadingDialog(this, R.string.logining);
		dialog.setOnKeyListener(new LoginDialogKeyListener(this));
		dialog.show();
	}

	/**
	 * 读取或初始化当前用户的设置
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	final void syncUserSettings() {
		// Requires AppConfig to hold a current user. Its id is quoted and escaped by
		// sqlEscapeString before it is placed in the query.
		Map res = DatabaseUtil.queryMap("select * from T_USER_SET where "
				+ "USER_ID = " + DatabaseUtils.sqlEscapeString(
						String.valueOf(AppConfig.getInstance().getCurrentUser().getId())));
		// A null result leaves AppSettings untouched. An empty map means there is no row, so a row
		// with '1' for both flags is inserted and both flags are set to true.
		if (res != null) {
			// 没有设置记录时插入默认设置
			if (res.size() < 1) {

				DatabaseUtil.executeSql("insert into T_USER_SET("
						+ " AUTO_SYNC,AUTO_UPDATE,USER_ID" + ")values('1','1',"
						+ DatabaseUtils.sqlEscapeString(
								String.valueOf(AppConfig.getInstance().getCurrentUser().getId()))
						+ ")");
				AppSettings.autoSync = true;
				AppSettings.autoUpdate = true;
			} else {
				// Any stored value other than the string "1", including null, reads as false.
				AppSettings.autoSync = "1".equals(res.get("AUTO_SYNC"));
				AppSettings.autoUpdate = "1".equals(res.get("AUTO_UPDATE"));
			}
		}

	}

	/**
	 * 判断数据库中是否有视频
	 * 
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	final boolean hasLocalVideos() {
		// Matches USER_ID against the value from FileUtils.getAndroidId and returns true when at
		// least one row comes back.
		List mQueryList = DatabaseUtil
				.queryList("select VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_FILES,VIDEO_VOICE,VIDEO_TEXT,VIDEO_TIME,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,ZIP_URL,WEB_URL," +
					"ISDOWNLOAD,KEYS,CREATE_TIME from T_VIDEO where USER_ID="
							+ DatabaseUtils.sqlEscapeString(
									String.valueOf(FileUtils.getAndroidId(LoginActivity.this)))
							+ "order by CREATE_TIME desc");
		if (mQueryList != null && mQueryList.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Clicks rejected by ClickGuard do nothing, and do not even hide the keyboard.
		if (ClickGuard.isValidClick(v)) {
			switch (v.getId()) {
			case R.id.login_btn:
				// 用户点击登录
				phone = getTrimmedText(phoneEdit);
				pwd = getTrimmedText(pwdEdit);
		
				//手机号为空
				if ("".equals(phone)) {
					showToast(mRes.getString(R.string.no_phone));
					return;
				}
				//密码录入为空
				else if ("".equals(pwd)) {
					showToast(mRes.getString(R.string.no_pwd));
					return;
				}

				//检查密码的合法性
				if (!pwd.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
					// Reached when the password is not 6 to 20 characters drawn from letters,
					// digits and @ ! # $ % ^ & * . ~. For example, "abc 123" fails because of the
					// space.
					showToast(R.string.error_password_invalid);
					return;
				}
				//验证登录信息正确性
				if (!validateLogin()) {
					// Using break instead of return lets the keyboard be hidden after the network
					// login starts; the offline path returns without hiding it.
					showLoginDialog();
					break;
				}
				return;
				
			case R.id.register_btn:
				// 用户点击注册
				startActivity(new Intent(LoginActivity.this,
						RegisterOneActivity.class));
				break;
				
			case R.id.forget_btn:
				// This button only closes the screen through ActivityStack.
				ActivityStack.getInstance().finishAndRemove(this);
				break;
			case R.id.reset_btn:
				// 用户点击修改密码。
				startActivity(new Intent(LoginActivity.this,
						ResetPwdOneActivity.class));
				break;
				
			case R.id.norm_t2:
			case R.id.norm_t3:
				try {
					// Any exception from the country picker is printed and swallowed.
					countryPage.showForResult(this, null, fakeActivity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// 用户已经点击，隐藏输入板
			FileUtils.hideSoftInput(LoginActivity.this, phoneEdit);

		}
	}

	/* 覆写Back功能*/
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		switch ( keyCode )
		{ // 用户点击返回按钮
			case KeyEvent.KEYCODE_BACK:
			{
				// Closes the screen through ActivityStack, then still passes the key to the base
				// class.
				ActivityStack.getInstance().finishAndRemove(this);
				break;
			}
		}
		return super.onKeyDown( keyCode, event );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first test lets null values through. The second needs both values set and a pwd
		// extra still present. Removing that extra before showLoginDialog means later resumes find
		// nothing to log in with.
		if (!"".equals(phone) && !"".equals(pwd)) {
			if (phone != null && pwd != null && loginIntent.hasExtra("pwd")) {
				// the account and password an Intent brings log in once only
				loginIntent.removeExtra("pwd");
				showLoginDialog();
			}
		}
	}
}
