/*
 * Sets the pen toggle button's background to record_digpen. It changes a view, so it must run on
 * the UI thread.
 */
package com.welvelio.edu.noteshare.record;

import com.welvelio.edu.noteshare.R;

class SetBackgroundTask
  implements Runnable
{
  final RecordActivity activity;

  SetBackgroundTask(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    activity.penToggleButton.setBackgroundResource(R.drawable.record_digpen);
  }
}
