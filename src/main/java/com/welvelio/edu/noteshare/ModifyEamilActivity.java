/*
 * Changes the user's email in two steps. The send-code button checks the new address: it must be
 * non-empty, match EMAIL_PATTERN and differ from the current one. If the device is online, it then
 * starts VerifyCodeThread behind a loading dialog. The verify button checks the address again,
 * compares the typed code with expectedCode and runs submitTask on a new thread. onEmailSaved
 * returns the address as "emailStr" with RESULT_OK and closes the screen.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.util.FileUtils;

/**
 * 个人中心 修改邮箱功能
 * 
 */
public class ModifyEamilActivity extends BaseActivity implements View.OnClickListener {
	ApiClient dataManager;
	/** 要求用户收到的验证码 */
	public String expectedCode;
	/** 邮箱验证码输入框 */
	EditText codeEdit;
	/** 用户输入的验证码 */
	private String code;
	Resources mRes;
	/** 服务器返回的结果码 */
	public String resultCode;
	/** 返回按钮布局 */
	private RelativeLayout backLayout;
	String currentEmail;
	/* 新Email地址，保存用户输入的邮箱地址*/
	String newEmail;
	NoteDetail currentUser;
	Button sendCodeButton;
	private Button verifyButton, cancelButton;
	private EditText newEmailEdit;
	private final int msgCodeSent = 1;
	private final int msgCodeFailed = 2;
	private final int msgSaveSuccess = 3;
	private final int msgSaveFailed = 4;
	private final int msgNetworkError = 5;

	/**
	 * 初始化Activity
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// 设置页面为修改邮箱
		setContentView( R.layout.activity_modify_email );

		dataManager = ApiClient.getInstance();
		backLayout = (RelativeLayout) findViewById( R.id.modify_email_title_left_btn );
		verifyButton = (Button) findViewById( R.id.verify_email_btn );
		sendCodeButton = (Button) findViewById( R.id.modify_email_title_right_btn );
		codeEdit = (EditText) findViewById( R.id.confirmation_code );
		newEmailEdit = (EditText) findViewById( R.id.cur_email );
		newEmailEdit.setHint( R.string.hint_new_email );
		cancelButton = (Button) findViewById( R.id.cancel_btn );
		cancelButton.setOnClickListener( this );
		sendCodeButton.setOnClickListener( this );
		backLayout.setOnClickListener( this );
		verifyButton.setOnClickListener( this );
		// 返回当前用户实体类
		currentUser = AppConfig.getInstance().getCurrentUser();
		// 获得当前邮箱属性
		currentEmail = currentUser.getEmail();
		mRes = getResources();
	}

	/**
	 * 监听器实现
	 */
	@Override
	public void onClick( View v )
	{
		// Both inputs are read, untrimmed, on every click, before the click guard runs.
		newEmail = newEmailEdit.getText().toString();
		code = codeEdit.getText().toString();
		// 防快速多次点击
		if ( ClickGuard.isValidClick( v ) )
		{
			switch ( v.getId() )
			{// 返回、取消按钮实现关闭Activity
				case R.id.modify_email_title_left_btn:
				case R.id.cancel_btn:
					ActivityStack.getInstance().finishAndRemove( this );
					break;
				// 校验新邮箱后启动提交线程
				case R.id.modify_email_title_right_btn:
					if ( "".equals( newEmail ) )
					{
						showToast( R.string.err_email_no );
						return;
					}
					if ( !newEmail.matches( EMAIL_PATTERN ) )
					{
						showToast( R.string.err_invalid_email );
						return;
					}
					// 验证用户新邮箱是否当前邮箱
					if ( newEmail.equals( AppConfig.getInstance().getCurrentUser().getEmail() ) )
					{
						showToast( R.string.err_email_duplicate );
						return;
					}
					showLoading( R.string.in_submit_email );
					// The loading dialog is already showing at this point, so the offline branch
					// has to dismiss it.
					if ( FileUtils.isNetworkConnected( this ) )
					{
						new VerifyCodeThread( this ).start();
					}
					else
					{
						loadingDialog.dismiss();
						showToast( R.string.msg_network_error );
						break;
					}
					break;
				// 校验验证码后启动线程
				case R.id.verify_email_btn:
					if ( "".equals( code ) )
					{
						showToast( R.string.err_invalid_confirmation_code );
						return;
					}
					if ( "".equals( newEmail ) )
					{
						showToast( R.string.err_email_no );
						return;
					}
					if ( !newEmail.matches( EMAIL_PATTERN ) )
					{
						showToast( R.string.err_invalid_email );
						return;
					}
					// A null expectedCode never equals the typed code, so verifying fails until a
					// code has been stored.
					if ( !code.equals( expectedCode ) )
					{
						showToast( R.string.err_confirmation_code_mismatch );
						return;
					}
					showLoading( R.string.in_verify_email );
					// submitTask is one field instance, so each accepted click starts a new Thread
					// on the same Runnable.
					new Thread( submitTask ).start();
					break;
			}
		}
	}

	/**
	 * Field initializers like this run when the activity object is constructed, before onCreate.
	 */
	Runnable submitTask = new SubmitEmailRunnable( this );

	/**
	 * 邮箱修改成功后退出
	 */
	void onEmailSaved()
	{
		// Returns newEmail, the value read on the most recent click.
		showToast( R.string.msg_save_modify_email_success );
		Intent data = new Intent();
		data.putExtra( "emailStr", newEmail );
		setResult( RESULT_OK, data );
		// 关闭activity界面
		ActivityStack.getInstance().finishAndRemove( this );
	}

	/**
	 * Starting count of 120 for the countdown. timerHandler is bound to the Looper of the thread
	 * that constructs the activity.
	 */
	int countdown = 120;

	Handler timerHandler = new Handler();

	Runnable countdownRunner = new EmailCountdownRunnable( this );

	/**
	 *更新UI,通过Handler机制将处理好的信息通过handler返回 
	 */
	Handler uiHandler = new EmailHandler( this );

}
