package com.welvelio.edu.noteshare.record;

/**
 * Shows a fixed message resource with an empty flag array.
 */
class ShowMessageTask
  implements Runnable
{
  final RecordActivity activity;

  ShowMessageTask(RecordActivity paramRecordActivity)
  {
    activity = paramRecordActivity;
  }

  public void run() {
    activity.showLoading(2131231063, new boolean[0]);
  }
}
