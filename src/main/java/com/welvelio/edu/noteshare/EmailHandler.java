/*
 * Main-thread dispatcher for the email change screen, driven by messages from the background
 * tasks. Message 1 readies the code field and starts the countdown, 2 reports a saved email, 3
 * restores the previous email and shows an error, 4 starts the bind task and 5 shows a code
 * failure. After every message except 4 the loading indicator is dismissed, since BindEmailTask
 * dismisses it itself.
 */
package com.welvelio.edu.noteshare;

import android.os.Handler;
import android.os.Message;

class EmailHandler extends Handler {
   EmailHandler(ModifyEamilActivity activity) {
      this.activity = activity;
   }
   
   ModifyEamilActivity activity;

   @Override
   public void handleMessage(Message msg) {
      String value = (String)msg.obj;
      switch (msg.what) {
      case 1:
    	  activity.codeEdit.setText("");
    	  activity.codeEdit.setFocusable(true);
    	  activity.codeEdit.requestFocus();
    	  activity.sendCodeButton.setEnabled(false);
    	  activity.timerHandler.postDelayed(activity.countdownRunner, 1000);
         break;
      case 2: 
         activity.onEmailSaved();
         break;
      case 3:
    	  // Puts the previous email back on the user object, because SubmitEmailRunnable set the
    	  // new one before sending.
    	  activity.currentUser.setEmail(activity.currentEmail);
         if (value == null) {
            activity.showToast(R.string.text_binding_email_action_dialog_failure_message);
         } else {
        	 activity.showToast(value);
         }
         break;
      case 4:
         new BindEmailTask(activity).execute();
         break;
      case 5:
         if (value == null) {
        	 activity.showToast(R.string.info_modify_username_verify_get_failed);
         } else {
        	 activity.showToast(value);
         }
         break;
      case 40004:
      case 40008:
    	  activity.showToast(R.string.info_modify_email_binded);
         break;
      }
      
      if (msg.what != 4) {
    	  activity.dismissLoading();
      }
   }
}
