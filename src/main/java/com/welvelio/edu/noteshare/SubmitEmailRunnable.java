/*
 * Saves the new email to the server from a background thread and reports through the activity's
 * uiHandler. The email is set on the current user before the call. It sends 2 on result "1", 3
 * with the server's errorMsg on any other result, and a bare 3 on an exception, which EmailHandler
 * answers with a generic failure toast. A null response sends 0, which EmailHandler handles only
 * by dismissing the loading indicator.
 */
package com.welvelio.edu.noteshare;

import android.os.Message;

import com.welvelio.edu.noteshare.e.ApiClient;

import org.json.JSONObject;

class SubmitEmailRunnable implements Runnable {
   SubmitEmailRunnable(ModifyEamilActivity activity) {
      this.activity = activity;
   }

   ModifyEamilActivity activity;

   @Override
   public void run() {
      try {
    	  activity.currentUser.setEmail(activity.newEmail);
         String result = ApiClient.getInstance().updateUserInfo(activity.currentUser, 1);
         if (result == null) {
        	 activity.uiHandler.sendEmptyMessage(0);
         } else {
            JSONObject json = new JSONObject(result);
            String resultValue = json.getString("result");
            if ("1".equals(resultValue)) {
            	activity.uiHandler.sendEmptyMessage(2);
            } else {
            	Message msg = activity.uiHandler.obtainMessage();
                msg.what = 3;
                msg.obj = json.getString("errorMsg");
                activity.uiHandler.sendMessage(msg);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         activity.uiHandler.sendEmptyMessage(3);
      }
   }
}
