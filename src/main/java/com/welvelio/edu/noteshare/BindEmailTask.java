/*
 * Runs the email bind request off the main thread, then shows its outcome as a toast on the main
 * thread. The background step asks the activity's data manager for a code and stores the server's
 * result code on the activity, along with any returned code. When a code comes back, it also sends
 * message 1 to the activity's handler, which starts the resend countdown. The post-execute step
 * then maps the stored result code to a message and hides the loading indicator.
 */
package com.welvelio.edu.noteshare;

import android.os.AsyncTask;

import com.welvelio.edu.noteshare.session.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

class BindEmailTask extends AsyncTask<Void, Integer, String[]> {
   BindEmailTask(ModifyEamilActivity activity) {
      this.activity = activity;
   }
   
   ModifyEamilActivity activity;
   
   @Override
   protected void onPostExecute(String[] result) {
      showResult(result);
   }
   
   /**
    * The result array is not read. The toast is chosen only from activity.resultCode, which the
    * background step set before this runs, and any value other than the four listed falls to the
    * generic failure message.
    */
   protected void showResult(String result[]) {
      // Toast result
      if ("1".equals(activity.resultCode)) {
    	  activity.showToast(R.string.text_binding_success);
      } else if ("491".equals(activity.resultCode)) {
    	  activity.showToast(R.string.info_modify_username_empty);
      } else if ("492".equals(activity.resultCode)) {
    	  activity.showToast(R.string.text_binding_email_format_error);
      }else if ("496".equals(activity.resultCode)) {
    	  activity.showToast(R.string.text_binding_email_already_exist);
      } else {
    	  activity.showToast(R.string.info_modify_username_verify_get_failed);
      }
         
      activity.dismissLoading();
   }

   @Override
   protected String[] doInBackground(Void... args) {
      return fetchBindResult(args);
   }

   protected String[] fetchBindResult(Void... params) {
      try {
      String uid = AppConfig.getInstance().getCurrentUser().getId();
      String result = activity.dataManager.requestCode(activity.newEmail, "bind", uid);
            if (result != null) {
               JSONObject json = new JSONObject(result);
               // getString throws JSONException when "result" is missing. The catch turns that
               // into code "0", which shows the generic failure toast.
               activity.resultCode= json.getString("result");
               // Only a response carrying "code" starts the countdown. Message 1 clears the code
               // field and disables the send button.
               if(json.has("code")){
            	   activity.expectedCode = json.getString("code");
            	   activity.uiHandler.sendEmptyMessage(1);
               }
            }
      } catch (JSONException e) {
    	  activity.resultCode= "0";
         e.printStackTrace();
      }
      // Always null, because onPostExecute reads the outcome from the activity instead.
      return null;
   }
}
