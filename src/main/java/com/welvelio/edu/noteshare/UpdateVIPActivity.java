/*
 * Shows either a buy layout or an activation layout depending on the "updateVIP" extra. A submit
 * button starts VipCodeThread. In VIP mode the back key is swallowed, so the activation layout is
 * the exit; it returns result 403. UpdateVipHandler is built with this activity.
 */
package com.welvelio.edu.noteshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.session.AppConfig;

public class UpdateVIPActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout buyLayout;
	private RelativeLayout activateLayout;
	EditText codeField;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	private int vipMode;
	private final int modeNormal = 0, modeVip = 1, modeSwitch = 2;
	// 记录用户信息的对象
	NoteDetail currentUser;
	private VipCodeThread updateThread;
	Handler handler = new UpdateVipHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_vip);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent data = getIntent();
		// Only modeVip (1) changes the layout; modeSwitch (2) and any other value get the buy
		// layout.
		vipMode = data.getIntExtra("updateVIP", modeNormal);
		currentUser = AppConfig.getInstance().getCurrentUser();
		codeField = (EditText) findViewById(R.id.update_vip_code_field);
		submitButton = (Button) findViewById(R.id.update_vip_button);
		buyLayout = (RelativeLayout) findViewById(R.id.update_vip_buy_layout);
		activateLayout = (RelativeLayout) findViewById(R.id.update_vip_sail_layout);
		submitButton.setOnClickListener(this);
		if (vipMode == modeVip) {
			activateLayout.setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.INVISIBLE);
			activateLayout.setOnClickListener(this);
		} else {
			activateLayout.setVisibility(View.INVISIBLE);
			buyLayout.setVisibility(View.VISIBLE);
			buyLayout.setOnClickListener(this);
		}

	}
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning true consumes back in VIP mode; every other key goes to the superclass.
	        if (keyCode == KeyEvent.KEYCODE_BACK&&vipMode==modeVip) {
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }

	@Override
	public void onClick(View v) {
		inputMethodManager.hideSoftInputFromWindow(
				codeField.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.update_vip_buy_layout: {
			// Finishes without setting a result.
			ActivityStack.getInstance().finishAndRemove(this);
			break;

		}
		case R.id.update_vip_sail_layout: {
			// The caller receives result code 403 before this screen closes.
			setResult(403);
			ActivityStack.getInstance().finishAndRemove(this);
			break;

		}
		case R.id.update_vip_button: {
			// Each tap creates and starts a new thread and replaces the previous reference in
			// updateThread.
			updateThread = new VipCodeThread(this);
			updateThread.start();
			break;
		}

		default:
			break;
		}
	}

}
