/*
 * Wraps a startServiceWhenReady call with the address captured at construction, so it can run
 * later as a Runnable.
 */
package com.welvelio.edu.noteshare.record;

/**
 * Passes its pen address to startServiceWhenReady when run.
 */
class RetryPenServiceTask
  implements Runnable
{
  final RecordActivity activity;
  private final String macAddress;

  RetryPenServiceTask(RecordActivity activity, String macAddress)
  {
    this.activity = activity;
    this.macAddress = macAddress;
  }

  public void run()
  {
    activity.startServiceWhenReady(macAddress);
  }
}
