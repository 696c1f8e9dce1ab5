package com.welvelio.edu.noteshare.record;

import android.content.Intent;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.pen.BtConnectionManager;
import com.welvelio.edu.noteshare.pen.ConnectionCallback;
import com.welvelio.edu.noteshare.session.AppSettings;

/**
 * Follows the classic Bluetooth pen's connection broadcasts: once connected, the pen's data goes
 * to the activity's pen data handler; when the pen drops, its data is no longer taken.
 */
class ConnStateCallback
  implements ConnectionCallback
{
  final RecordActivity activity;

  ConnStateCallback(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void onConnecting() {
    activity.showLoading(R.string.penConnecting);
  }

  public void onConnected(Intent intent) {
    // Closes the progress shown by onConnecting.
    activity.dismissLoading();
    // AppSettings.penConnected is static, so the state outlives this activity.
    AppSettings.penConnected = true;
    // The data listener is set again on every connect.
    BtConnectionManager.getInstance().setDataListener(activity.penStateListener);
    activity.penActive = true;
    activity.penToggleButton.setBackgroundResource(R.drawable.button_on);
    activity.penButton.setBackgroundResource(R.drawable.sys_handpen_mode);
  }

  public void onDisconnected(Intent intent) {
    activity.dismissLoading();
    AppSettings.penConnected = false;
    activity.penActive = false;
    activity.penToggleButton.setBackgroundResource(R.drawable.button_off);
    activity.penButton.setBackgroundResource(R.drawable.sys_hand_mode);
    // Hides the cursor so it does not stay on the page after the pen drops.
    activity.hideCursor();
  }
}
