/*
 * Sends the new email to the data manager's verify request on a background thread and stores the
 * returned result code on the activity. Result "1" sends message 4, which starts BindEmailTask.
 * 40004 or 40008 are sent as their own codes for the already-bound notice. Any other result, a
 * null response or an exception sends 5, the code-failure toast.
 */
package com.welvelio.edu.noteshare;

import org.json.JSONObject;

class VerifyCodeThread extends Thread {
   VerifyCodeThread(ModifyEamilActivity activity) {
      this.activity = activity;
   }

   ModifyEamilActivity activity;

   @Override
   public void run() {
      try { 
         String result = activity.dataManager.requestVerifyCode(activity.newEmail);
         if (result != null) {
            JSONObject json = new JSONObject(result);
            activity.resultCode = json.getString("result");
            if ("1".equals(activity.resultCode)) {
            	activity.uiHandler.sendEmptyMessage(4);
            }else if("40004".equals(activity.resultCode)||"40008".equals(activity.resultCode)){
            	activity.uiHandler.sendEmptyMessage(Integer.parseInt(activity.resultCode));
            }
             else {
                activity.uiHandler.sendEmptyMessage(5);
            }
         } else {
            activity.uiHandler.sendEmptyMessage(5);
         }
      } catch (Exception e) {
    	  activity.uiHandler.sendEmptyMessage(5);
         e.printStackTrace();
      }
   }
}
