package com.welvelio.edu.noteshare.record;

/**
 * Updates the timer and schedules itself again every second, until it is removed from
 * the activity handler.
 */
class ElapsedTimeUpdater
  implements Runnable
{
  final RecordActivity activity;

  ElapsedTimeUpdater(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    activity.updateTimer();
    activity.handler.postDelayed(this, 1000L);
  }
}
