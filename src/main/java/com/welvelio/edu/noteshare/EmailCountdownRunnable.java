/*
 * Counts down the email resend button once per second. Each run decrements the activity's
 * countdown, shows it with a seconds suffix and reposts itself after 1000 ms. At zero it
 * re-enables the button, clears the expected code and resets the count to 120.
 */
package com.welvelio.edu.noteshare;

class EmailCountdownRunnable implements Runnable {
   EmailCountdownRunnable(ModifyEamilActivity activity) {
      this.activity = activity;
   }

   ModifyEamilActivity activity;

   @Override
   public void run() {
	   activity.sendCodeButton.setText((--activity.countdown) + activity.mRes.getString(R.string.text_binding_title_seconds));
      if (activity.countdown == 0) {
    	  activity.sendCodeButton.setEnabled(true);
    	  activity.sendCodeButton.setText(R.string.text_binding_button_get);
    	  activity.expectedCode = "";
    	  activity.countdown = 120;
      } else {
    	  activity.timerHandler.postDelayed(this, 1000);
      }
   }
}
