package com.welvelio.edu.noteshare.record;

/**
 * Updates the timer and schedules itself again every second, until it is removed from
 * timerHandler.
 */
class ElapsedTimeUpdater
  implements Runnable
{
  final RecordActivity activity;

  ElapsedTimeUpdater(RecordActivity paramRecordActivity)
  {
    activity = paramRecordActivity;
  }

  public void run() {
    activity.updateTimer();
    activity.timerHandler.postDelayed(this, 1000L);
  }
}
