/*
 * Applies the outcome of RegisterSubmitThread on the UI thread. On success it opens the login
 * screen pre-filled with the new account and password, and closes this one. Failure codes show a
 * toast. The loading indicator is dismissed after every message.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

class RegisterTwoHandler extends Handler {
	final RegisterTwoActivity activity;
	RegisterTwoHandler(RegisterTwoActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 成功
			Intent nIntent = new Intent(activity, LoginActivity.class);
			nIntent.putExtra("phone", activity.account);
			nIntent.putExtra("pwd", activity.confirmPassword);
			activity.startActivity(nIntent);
			ActivityStack.getInstance().finishAndRemove(activity);
			break;
		case 2:// 失败
			activity.showToast(R.string.register_error);
			break;
		case 3: {
			String content = (String)msg.obj;
			// An empty errorMsg falls back to the generic register error toast.
			if("".equals(content)){
				activity.showToast(R.string.register_error);
			}else{
				activity.showToast(content);
			}
			
			break;
		}
		}
		activity.dismissLoading();
	}

}
