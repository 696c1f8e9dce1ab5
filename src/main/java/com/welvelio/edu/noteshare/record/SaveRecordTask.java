/*
 * Calls sketchController.mergeFiles, then saves the record using the current page's size, the page
 * list and the note flag. Success sends message 80 to the UI handler. Any exception sends 100.
 */
package com.welvelio.edu.noteshare.record;

class SaveRecordTask
  implements Runnable
{
  final RecordActivity activity;

  SaveRecordTask(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    try {
      activity.sketchController.mergeFiles();
      RecordSession.getInstance().saveRecord(activity.currentPage.getWidth(), activity.currentPage.getHeight(), activity.currentPage, activity.pageList, RecordActivity.isNoteRecord);

      activity.uiHandler.sendEmptyMessage(80);
    } catch (Exception e) {
      e.printStackTrace();
      activity.uiHandler.sendEmptyMessage(100);
    }
  }
}
