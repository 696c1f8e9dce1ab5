package com.welvelio.edu.noteshare;

/**
 * Counts down the resend button once a second. Each run decrements countdownSeconds first, so
 * starting from 60 the first label shows 59, and then reposts itself on timerHandler. At zero it
 * re-enables the button and resets the counter to 60 for the next send.
 */
class RegisterCountdownTask implements Runnable{
	final RegisterOneActivity activity;
	RegisterCountdownTask(RegisterOneActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
			activity.sendCodeButton.setText((--activity.countdownSeconds) + activity.resources.getString(R.string.sms_remain_time_1));
			if (activity.countdownSeconds == 0) {
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setText(R.string.regetCode);
				activity.countdownSeconds=60;
			} else {
				activity.timerHandler.postDelayed(this, 1000);
			}

	}

}
