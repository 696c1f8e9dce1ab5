/*
 * Shows the activity's loading indicator with the image-loading text, passing an empty boolean
 * array.
 */
package com.welvelio.edu.noteshare.record;

import com.welvelio.edu.noteshare.R;

class ShowMessageTask
  implements Runnable
{
  final RecordActivity activity;

  ShowMessageTask(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void run() {
    activity.showLoading(R.string.record_image_loading, new boolean[0]);
  }
}
