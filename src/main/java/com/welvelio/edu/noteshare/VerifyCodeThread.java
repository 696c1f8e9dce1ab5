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
            activity.oldEmail = json.getString("result");
            if ("1".equals(activity.oldEmail)) {
            	activity.uiHandler.sendEmptyMessage(4);
            }else if("40004".equals(activity.oldEmail)||"40008".equals(activity.oldEmail)){
            	activity.uiHandler.sendEmptyMessage(Integer.parseInt(activity.oldEmail));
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
