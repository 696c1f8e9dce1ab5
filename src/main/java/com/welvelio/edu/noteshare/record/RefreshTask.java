package com.welvelio.edu.noteshare.record;

/**
 * Runs appendPage on the UI handler's thread.
 */
class RefreshTask
  implements Runnable
{
  final RecordActivity activity;

  RefreshTask(RecordActivity paramRecordActivity)
  {
    activity = paramRecordActivity;
  }

  public void run() {
    activity.uiHandler.post(new RefreshRunnable(this));
  }
}
