package com.welvelio.edu.noteshare.record;

/**
 * Sets a fixed background resource on the pen toggle button.
 */
class SetBackgroundTask
  implements Runnable
{
  final RecordActivity activity;

  SetBackgroundTask(RecordActivity paramRecordActivity)
  {
    activity = paramRecordActivity;
  }

  public void run() {
    activity.penToggleButton.setBackgroundResource(2130837700);
  }
}
