/*
 * Posts a new AppendPageRunnable, built around this task, onto the activity's uiHandler so that
 * work runs on the handler's thread.
 */
package com.welvelio.edu.noteshare.record;

class AppendPageTask
  implements Runnable
{
  final RecordActivity activity;

  AppendPageTask(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    activity.uiHandler.post(new AppendPageRunnable(this));
  }
}
