package com.welvelio.edu.noteshare;

class RegisterCountdownTask implements Runnable{
	final RegisterOneActivity activity;
	RegisterCountdownTask(RegisterOneActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
			activity.sendCodeButton.setText((--activity.countdown) + activity.resources.getString(R.string.sms_remain_time_1));
			if (activity.countdown == 0) {
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setText(R.string.regetCode);
				activity.countdown=60;
			} else {
				activity.handler.postDelayed(this, 1000);
			}

	}

}
