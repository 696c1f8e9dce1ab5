/*
 * Turns the image chosen in the intent into a page image. It reads the file path from the
 * content's _data column and compresses that file to the current page's size into a time-stamped
 * .pdt in the record directory. The resulting Bitmap goes to the UI handler as message 103. A null
 * intent or URI returns without a message, a null cursor sends 108, and any exception sends 101
 * and deletes the partial output.
 */
package com.welvelio.edu.noteshare.record;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import com.welvelio.edu.noteshare.util.BitmapUtils;
import com.welvelio.edu.noteshare.util.DateUtils;
import com.welvelio.edu.noteshare.util.FileUtils;

class ImportImageTask
  implements Runnable
{
  final RecordActivity activity;
  private final Intent intent;

  ImportImageTask(RecordActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }

  public void run() {
    if (intent == null) {
  	  return;
    }
    Uri lURI = intent.getData();
    if (lURI == null) {
  	  return;
    }
    
    String imgName = DateUtils.getCurrentTimeMillisString() + ".pdt";
    String destinationPath = RecordSession.getInstance().getRecordDir() + imgName;

    Cursor cursor = null;
    try
    {
      String[] proj = { "_data" };
      cursor = activity.getContentResolver().query(lURI, null, null, null, null);
      if (cursor == null) {
        activity.uiHandler.sendEmptyMessage(108);
        return;
      }

      int column_index = cursor.getColumnIndexOrThrow("_data");
      // Only the first row is read.
      cursor.moveToFirst();
      String path = cursor.getString(column_index);
      // Set before compression, because the handler for 103 reads the base name when it adds the
      // image.
      RecordSession.getInstance().setBaseName(imgName);
      Bitmap newThumbNail = BitmapUtils.compressImageTo(path, destinationPath, activity.currentPage.getWidth(), activity.currentPage.getHeight(), 500);

      Message msg = new Message();
      msg.what = 103;
      msg.obj = newThumbNail;
      activity.uiHandler.sendMessage(msg);
    }
    catch (Exception e) {
      activity.uiHandler.sendEmptyMessage(101);
      e.printStackTrace();
      FileUtils.deleteRecursive(destinationPath, true);
    }
    finally {
      if (cursor != null)
        cursor.close();
    }
  }
}
