/*
 * Lets the signed-in user change their password. Each of the three inputs is capped at 20
 * characters by a MaxLengthWatcher. Losing focus on the old or new field gives an immediate
 * warning. The save button runs a chain of checks before starting ModifyPwdTask with this
 * activity. The focus warnings never block saving; only the click checks do.
 */
package com.welvelio.edu.noteshare;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.dialog.MaxLengthWatcher;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
	private RelativeLayout backLayout;
	private Button backButton;
	private Button saveButton;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	/**
	 * These are non-private, so they are visible to the same-package ModifyPwdTask that receives
	 * this activity.
	 */
	String oldPwd;
	String newPwd;
	private String confirmPwd;
	ApiClient userManager;
	private MaxLengthWatcher oldPwdWatcher;
	private MaxLengthWatcher newPwdWatcher;
	private MaxLengthWatcher confirmPwdWatcher;
	String resultCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);	
		resources = getResources();
		backLayout = (RelativeLayout) findViewById(R.id.rl_modify_pwd_return);//返回
		oldPwdEdit = (EditText) findViewById(R.id.et_verify_old_pwd);//旧密码
		newPwdEdit = (EditText) findViewById(R.id.et_modify_new_pwd);//新密码
		confirmPwdEdit = (EditText) findViewById(R.id.et_confirm_pwd);//重复新密码
		saveButton = (Button) findViewById(R.id.bt_modify_pwd_save);//保存
		backButton = (Button) findViewById(R.id.bt_modify_pwd_return);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		userManager = ApiClient.getInstance();		
		// 限制密码长度
		oldPwdWatcher = new MaxLengthWatcher(20, oldPwdEdit, this);
		oldPwdEdit.addTextChangedListener(oldPwdWatcher);
		oldPwdEdit.setOnFocusChangeListener(this);
		newPwdWatcher = new MaxLengthWatcher(20, newPwdEdit, this);
		newPwdEdit.addTextChangedListener(newPwdWatcher);
		// The confirm field gets the length cap but no focus listener, so it has no warning when
		// it loses focus.
		newPwdEdit.setOnFocusChangeListener(this);
		confirmPwdWatcher = new MaxLengthWatcher(20, confirmPwdEdit, this);
		confirmPwdEdit.addTextChangedListener(confirmPwdWatcher);
	}

	// 重写焦点监听事件 
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (!hasFocus) {// false是失去焦点
			NoteDetail user = AppConfig.getInstance().getCurrentUser();
			switch (id) {
			case R.id.et_verify_old_pwd:
				// The old password is trimmed and compared against the password held on the
				// locally stored current user.
				if (!oldPwdEdit.getText().toString().trim().equals(user.getPassword())) {
					showToast(R.string.oldPwdError);
				}
				break;
			case R.id.et_modify_new_pwd:
				// Requires six to twenty characters, each a letter, digit or one of @!#$%^&*.~;
				// "abc12" (5 characters) and "abc 123" (contains a space) both fail.
				if (!newPwdEdit.getText().toString().trim().matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
					showToast(R.string.pwdFormatError);
				}
				break;
			default:
				break;
			}
		}
	}
	// 重写点击事件
	@Override
	public void onClick(View v) {
		if (ClickGuard.isValidClick(v)) {
			switch(v.getId()){
			case R.id.bt_modify_pwd_return:
			case R.id.rl_modify_pwd_return:
				 // 管理活动生命周期
	            ActivityStack.getInstance().finishAndRemove(this);
				break;
			case R.id.bt_modify_pwd_save:
				// Values are read untrimmed here, unlike the trimmed reads in the focus checks, so
				// surrounding spaces count.
				oldPwd = oldPwdEdit.getText().toString();
				newPwd = newPwdEdit.getText().toString();
				confirmPwd = confirmPwdEdit.getText().toString();
				if ("".equals(oldPwd)) {
					showToast(R.string.ipvep);
					break;
				}
				// Equality is tested before emptiness, so an empty new password with a non-empty
				// confirmation gets the mismatch message. The empty check only fires when both are
				// empty.
				if (!newPwd.equals(confirmPwd)) {
					showToast(R.string.nopdnm);
					break;
				}
				if ("".equals(newPwd)||"".equals(confirmPwd)) {			
					showToast(R.string.pdcnn);
					break;
				}
				// Checking the confirmation alone covers the new password too, because the two are
				// equal by this point.
				if (!confirmPwd.matches("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,20}")) {
					showToast(R.string.pwdFormatError);// 密码只能是6-20位的字母、数字或指定符号
					break;
				}
				
				// On this path the old password is only required to be non-empty. ModifyPwdTask is
				// started with an empty argument array.
				showLoading(R.string.cpdIndicate);
				new ModifyPwdTask(this).execute(new Void[0]);
				break;
			default:
				break;
			}
		}

	}

}
