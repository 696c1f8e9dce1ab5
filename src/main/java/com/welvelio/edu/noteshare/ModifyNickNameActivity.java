/*
 * Edits the user's nickname. The current value arrives in the launching intent's extras. A valid
 * edit is handed back to the caller as an activity result, and the screen then closes itself
 * through ActivityStack. Back closes without setting a result, so the caller gets the default
 * canceled result.
 */
package com.welvelio.edu.noteshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener{
		private RelativeLayout backLayout;									// 返回按钮
		private Button backButton;
		private RelativeLayout saveLayout;									// 保存按钮
		private EditText nickEdit;											// 昵称输入框
		private String nickName;											// 昵称

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_modify_nickname);
			nickEdit = (EditText) findViewById(R.id.et_nickname_input);
			backLayout = (RelativeLayout) findViewById(R.id.rl_return);
			saveLayout = (RelativeLayout) findViewById(R.id.rl_modify_nickname_save);
			backButton = (Button) findViewById(R.id.bt_return);
			backButton.setOnClickListener(this);
			backLayout.setOnClickListener(this);
			saveLayout.setOnClickListener(this);
			// 显示传递过来的昵称
			nickEdit.setText(getIntent().getExtras().getString("nickNameStr"));
		}

		@Override
		public void onClick(View v) {
			// Clicks that ClickGuard rejects are ignored entirely, so neither closing nor saving
			// happens for them.
			if (ClickGuard.isValidClick(v)) {
				switch (v.getId()) {
				case R.id.bt_return:
				case R.id.rl_return:
					 // 管理活动生命周期
		            ActivityStack.getInstance().finishAndRemove(this);
					break;
				case R.id.rl_modify_nickname_save:
					nickName = nickEdit.getText().toString();
					// Only a truly empty field gets the empty message. Whitespace-only text such
					// as three spaces trims to length 0 and gets the length message instead.
					// Lengths are counted after trimming, so " ab " (2) passes while "a" (1) or 31
					// characters fail.
					if ("".equals(nickName)) {
						Toast.makeText(this, R.string.nickNameCanNotNull, Toast.LENGTH_SHORT).show();
					}else if (nickName.trim().length() < 2 || nickName.trim().length() > 30) {
						Toast.makeText(this, R.string.nickNameLengthLimit, Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						// The reply uses the key nickStr, not the incoming nickNameStr, and
						// carries the untrimmed text.
						intent.putExtra("nickStr", nickName);
						setResult(Activity.RESULT_OK, intent);
						// 管理活动生命周期
			            ActivityStack.getInstance().finishAndRemove(this);
					}
					break;

				default:
					break;
				}	
			}
		}
	}
