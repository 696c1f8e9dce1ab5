/*
 * Edits the user's nickname, name or email in a full-width popup and passes the trimmed input to
 * the matching UserCenterActivity update method. showAt records the field and sets its hint, and
 * OK uses that field to choose the update call, then dismisses the popup and clears the input.
 * KeyboardHideListener hides the keyboard on each dismissal, while showAt requests it on opening.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.UserCenterActivity;

/**
 * 用于修改用户的昵称、真实姓名和邮箱的弹出面板
 *
 */
public class UserInfoEditPopup implements OnClickListener{
	
	/**
	 * Only "nickname", "name" and "email" are acted on; any other value keeps the previous hint,
	 * and OK just dismisses.
	 */
	private String currentField = "";
	private TextView hintView;
	EditText inputEdit;
	private Button cancelButton;
	private Button okButton;
	private PopupWindow popup;
	private UserCenterActivity activity;
	InputMethodManager inputManager;
	
	public UserInfoEditPopup(UserCenterActivity activity){
		this.activity = activity;
		View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_edit_user_info, null);
		hintView = (TextView) popupView.findViewById(R.id.tvHint);
		inputEdit = (EditText) popupView.findViewById(R.id.etInfo);
		cancelButton = (Button) popupView.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		okButton = (Button) popupView.findViewById(R.id.btnOk);
		okButton.setOnClickListener(this);
		// The last argument makes the popup focusable so the EditText can take typed input.
		popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup_top));
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.pop_anim_style);
		inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		popup.setOnDismissListener(new KeyboardHideListener(this));
	}
	
	public void showAt(View view, String field, String hint){
		currentField = field;
		if("nickname".equals(field)){
			hintView.setText("请输入您的昵称");
		}else if("name".equals(field)){
			hintView.setText(R.string.input_name_hint);
		}else if("email".equals(field)){
			hintView.setText("请输入您的邮箱");
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// x 0 and y the anchor's screen top place the popup's top edge at the anchor's top.
		popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1]);
		inputManager.showSoftInput(inputEdit, 0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnCancel:
			popup.dismiss();
			break;
		case R.id.btnOk:
			if("nickname".equals(currentField)){
				activity.updateNickName(inputEdit.getText().toString().trim());
			}else if("name".equals(currentField)){
				activity.updateName(inputEdit.getText().toString().trim());
			}else if("email".equals(currentField)){
				activity.updateEmail(inputEdit.getText().toString().trim());
			}
			popup.dismiss();
			// Cancel does not clear, so cancelled text is still there on the next showAt; OK
			// clears it.
			inputEdit.setText("");
			break;
		}
	}
	
}
