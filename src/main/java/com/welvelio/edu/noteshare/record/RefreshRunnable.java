package com.welvelio.edu.noteshare.record;

/**
 * Appends a page to the activity of its owning RefreshTask.
 */
class RefreshRunnable
  implements Runnable
{
  final RefreshTask owner;

  RefreshRunnable(RefreshTask paramRefreshTask)
  {
    owner = paramRefreshTask;
  }

  public void run() {
    owner.activity.appendPage();
  }
}
