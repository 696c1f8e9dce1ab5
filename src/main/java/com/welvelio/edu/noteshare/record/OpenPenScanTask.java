/*
 * Dismisses the loading indicator, sets delayReached and opens AtyBTScan. isLandScape is false
 * only when isNoteRecord and portraitMode are both true.
 */
package com.welvelio.edu.noteshare.record;

import android.content.Intent;

import com.welvelio.edu.noteshare.pen.AtyBTScan;
import com.welvelio.edu.noteshare.session.AppSettings;

class OpenPenScanTask
  implements Runnable
{
  final RecordActivity activity;

  OpenPenScanTask(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    activity.dismissLoading();
    RecordActivity.delayReached = true;
    Intent intent = new Intent(activity, AtyBTScan.class);
    intent.putExtra("isLandScape", (!RecordActivity.isNoteRecord) || (!AppSettings.portraitMode));
    activity.startActivity(intent);
  }
}
