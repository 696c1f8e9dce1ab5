/*
 * Saves the new phone number to the server in the background and reports the outcome to uiHandler.
 * It sends 0 for no response, 2 on success, the code itself for 40004 or 40007, and 3 for any
 * other result or any exception.
 */
package com.welvelio.edu.noteshare;

import org.json.JSONObject;

import com.welvelio.edu.noteshare.e.ApiClient;

class SubmitPhoneRunnable implements Runnable {
   SubmitPhoneRunnable(ModifyPhoneActivity activity) {
      this.activity = activity;
   }

   ModifyPhoneActivity activity;

   @Override
   public void run() {
      try {
    	 // Rewrites phoneNumber in place with the country-code prefix, so code 44 and number 12345
    	 // become "+44 12345".
    	 activity.phoneNumber = "+" + activity.phoneCode + " " + activity.phoneNumber;
    	 activity.user.setPhone(activity.phoneNumber);
         String result = ApiClient.getInstance().updateUserInfo(activity.user, 2);
         if (result == null) {
        	 activity.uiHandler.sendEmptyMessage(0);
         } else {
            JSONObject json = new JSONObject(result);
            String resultValue = json.getString("result");
            if ("1".equals(resultValue)) {
            	activity.uiHandler.sendEmptyMessage(2);
            }else if("40004".equals(resultValue)||"40007".equals(resultValue)){
            	// parseInt cannot fail here, since only the two numeric literals reach it.
            	activity.uiHandler.sendEmptyMessage(Integer.parseInt(resultValue));
            } else {
            	activity.uiHandler.sendEmptyMessage(3);
            }
         }
      } catch (Exception e) {
         activity.uiHandler.sendEmptyMessage(3);
      }
   }
}
