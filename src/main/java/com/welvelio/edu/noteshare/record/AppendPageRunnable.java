package com.welvelio.edu.noteshare.record;

/**
 * Appends a page to the activity of its owning AppendPageTask.
 */
class AppendPageRunnable
  implements Runnable
{
  /**
   * Set only by the constructor; run reaches the activity through this task.
   */
  final AppendPageTask owner;

  AppendPageRunnable(AppendPageTask task)
  {
    owner = task;
  }

  /**
   * Runs on uiHandler's thread, where AppendPageTask posts it.
   */
  public void run() {
    owner.activity.appendPage();
  }
}
