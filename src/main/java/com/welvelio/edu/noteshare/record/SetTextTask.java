package com.welvelio.edu.noteshare.record;

/**
 * Passes its value to startServiceWhenReady when run.
 */
class SetTextTask
  implements Runnable
{
  final RecordActivity activity;
  private final String value;

  SetTextTask(RecordActivity paramRecordActivity, String paramString)
  {
    activity = paramRecordActivity;
    value = paramString;
  }

  public void run()
  {
    activity.startServiceWhenReady(value);
  }
}
