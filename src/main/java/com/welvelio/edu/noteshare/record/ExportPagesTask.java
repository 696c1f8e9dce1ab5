/*
 * Downloads the first count attachments in items one after another, each into a new time-stamped
 * .pdt file in the record directory. Each path is added to activity.pageFileNames and set as the
 * session base name, then sent to the UI handler as message 104. After each item the loop polls
 * every two seconds until activity.resumed is true. When all are done it calls exportPageImages.
 */
package com.welvelio.edu.noteshare.record;

import android.os.Message;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.model.Attachment;
import com.welvelio.edu.noteshare.util.DateUtils;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.io.File;
import java.util.List;

class ExportPagesTask
  implements Runnable
{
  final RecordActivity activity;
  private final int count;
  private final List items;

  ExportPagesTask(RecordActivity activity, int count, List items)
  {
    this.activity = activity;
    this.count = count;
    this.items = items;
  }

  public void run() {
    // count must not exceed items.size(), or get throws.
    for (int i = 0; i < count; ++i) {
      Message msg;
      Attachment tmpAttachment = (Attachment)items.get(i);
      String tmpFileName = DateUtils.getCurrentTimeMillisString() + ".pdt";
      String baseDir = RecordSession.getInstance().getRecordDir();
      String tmpPath = baseDir + tmpFileName;
      ApiClient.getInstance().downloadFile(tmpAttachment.getMimeType(), new File(tmpPath));
      activity.pageFileNames.add(tmpPath);
      // The base name is set before message 104 is sent, so the UI side can read it for this page.
      RecordSession.getInstance().setBaseName(tmpFileName);
      try {
        msg = new Message();
        msg.what = 104;
        msg.obj = tmpPath;
        activity.uiHandler.sendMessage(msg);
      } catch (Exception e) {
        activity.uiHandler.sendEmptyMessage(102);
        FileUtils.deleteRecursive(tmpPath, true);
        e.printStackTrace();
      }

      while (!activity.resumed)
        try {
          Thread.sleep(2000L);
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        }
    }
    activity.exportPageImages();
  }
}
