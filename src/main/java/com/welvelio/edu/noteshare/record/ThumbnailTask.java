/*
 * Compresses the image named by the session base name from noteManager's temp directory to the
 * current page's size. The result is written under the same name in the record directory and sent
 * to the UI handler as message 103. An IOException sends 101 and deletes the partial output. The
 * temp source is deleted in every case.
 */
package com.welvelio.edu.noteshare.record;

import android.graphics.Bitmap;
import android.os.Message;

import com.welvelio.edu.noteshare.util.BitmapUtils;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.io.IOException;

class ThumbnailTask
  implements Runnable
{
  final RecordActivity activity;

  ThumbnailTask(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    // The base name must already be set, since it names both the source and the destination.
    String sourcePath = activity.noteManager.getTempImagePath() + RecordSession.getInstance().getBaseName();
    String fileName = RecordSession.getInstance().getBaseName();
    String destinationPath = RecordSession.getInstance().getRecordDir() + fileName;

    Bitmap newThumbNail = null;
    try
    {
      newThumbNail = BitmapUtils.compressImageTo(sourcePath, destinationPath, activity.currentPage.getWidth(), activity.currentPage.getHeight(), 500);

      Message msg = new Message();
      msg.what = 103;
      msg.obj = newThumbNail;
      activity.uiHandler.sendMessage(msg);
    } catch (IOException e) {
      activity.uiHandler.sendEmptyMessage(101);
      e.printStackTrace();
      FileUtils.deleteRecursive(destinationPath, true);
    } finally {
      FileUtils.deleteRecursive(sourcePath, true);
    }
  }
}
