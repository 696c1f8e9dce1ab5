/*
 * Saves the image of the activity's current page at pageIndex; both are read when the thread runs,
 * not when it is made.
 */
package com.welvelio.edu.noteshare.record;

class SavePageImageThread extends Thread
{
  final RecordActivity activity;

  SavePageImageThread(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    activity.savePageImage(activity.currentPage, activity.pageIndex);
  }
}
