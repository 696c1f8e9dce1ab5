/*
 * Counts down the phone resend button in one-second steps. Each run decrements countdownSeconds,
 * shows it and reposts itself after 1000 ms. At zero it re-enables the button, clears the saved
 * code and resets the count to 60.
 */
package com.welvelio.edu.noteshare;

class PhoneCountdownRunnable implements Runnable {
   PhoneCountdownRunnable(ModifyPhoneActivity activity) {
      this.activity = activity;
   }

   ModifyPhoneActivity activity;

   @Override
   public void run() {
	   activity.sendCodeButton.setText((--activity.countdownSeconds) + activity.res.getString(R.string.text_binding_title_seconds));
      if (activity.countdownSeconds == 0) {
    	  activity.sendCodeButton.setEnabled(true);
    	  activity.sendCodeButton.setText(R.string.text_binding_button_get);
    	  activity.savedCode = "";
    	  activity.countdownSeconds = 60;
      } else {
    	  activity.timerHandler.postDelayed(this, 1000);
      }
   }
}
