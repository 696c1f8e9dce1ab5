/*
 * Edits the user's description. The text arrives in the "desc" extra, and the save layout returns
 * the edited text as "descStr" with RESULT_OK. The back layout and the share button close the
 * screen without setting a result. Every accepted click hides the soft keyboard first.
 */
package com.welvelio.edu.noteshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;

/**
 * 修改个人描述类
 * 
 */
public class ModifyDescActivity extends BaseActivity implements View.OnClickListener {
	// 个人描述编辑框
	private EditText descEdit;
	// 关闭页面的按钮
	private Button saveButton;
	// 保存按钮布局
	private RelativeLayout saveLayout;
	// 输入法管理类
	private InputMethodManager inputManager;
	// 个人描述内容
	private String desc;
	private RelativeLayout backLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置页面布局
		setContentView(R.layout.activity_modify_desc);
		// 通过getSystemService方法获得InputMethodManager对象：
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		saveLayout = (RelativeLayout) findViewById(R.id.modify_desc_right_btn);
		backLayout = (RelativeLayout) findViewById(R.id.modify_desc_back_btn);
		// 个人描述编辑框
		descEdit = (EditText) findViewById(R.id.modify_text);
		saveButton = (Button) findViewById(R.id.share_button);
		saveButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		// The intent must carry an extras bundle, because it is used without a null check; its
		// "desc" string seeds the editor.
		Bundle bundle = getIntent().getExtras();
		descEdit.setText(bundle.getString("desc"));
	}

	@Override
	public void onClick(View v) {
		// 防快速点击
		if(ClickGuard.isValidClick(v)){
			inputManager.hideSoftInputFromWindow(descEdit.getWindowToken(), 0);//强制隐藏键盘
			switch (v.getId()) {
			case R.id.modify_desc_back_btn:
			// Both close without setResult, so the caller receives the default RESULT_CANCELED.
			case R.id.share_button:
				closePage();
				break;
			case R.id.modify_desc_right_btn:
				// The text is taken untrimmed, so input made only of whitespace is returned as it
				// is.
				desc = descEdit.getText().toString();
				Intent data = new Intent();
				// 把返回数据存入Intent
				data.putExtra("descStr", desc);
				// 设置返回数据
				setResult(RESULT_OK, data);
				closePage();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 关闭页面
	 */
	private void closePage() {
		// 关闭页面
		ActivityStack.getInstance().finishAndRemove(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
