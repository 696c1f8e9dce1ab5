/*
 * Turns pen connection events into screen state on RecordActivity: each connect or disconnect sets
 * penActive and both pen button backgrounds together, so the toggle and the mode button match the
 * flag.
 */
package com.welvelio.edu.noteshare.record;

import android.content.Intent;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.pen.PenStateListener;

/**
 * Follows the smart pen's connection broadcasts: closes the connecting progress and switches the
 * pen buttons on or off.
 */
class PenReceiverCallback
  implements PenStateListener
{
  final RecordActivity activity;

  PenReceiverCallback(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void onConnected(Intent... intents) {
    // Connect and both failure callbacks close the connecting progress; a disconnect leaves the
    // dialog alone.
    activity.dismissLoading();
    activity.penActive = true;
    activity.penToggleButton.setBackgroundResource(R.drawable.button_on);
    activity.penButton.setBackgroundResource(R.drawable.sys_handpen_mode);
  }

  public void onDisconnected(Intent... intents) {
    activity.penActive = false;
    activity.penToggleButton.setBackgroundResource(R.drawable.button_off);
    activity.penButton.setBackgroundResource(R.drawable.sys_hand_mode);
    // The cursor follows pen movement, so it is hidden once the pen is gone.
    activity.hideCursor();
  }

  public void onServicesFailed(Intent... intents) {
    activity.dismissLoading();
  }

  public void onConnectFailed(Intent... intents) {
    activity.dismissLoading();
  }
}
