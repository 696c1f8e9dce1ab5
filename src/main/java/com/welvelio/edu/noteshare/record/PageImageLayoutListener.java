package com.welvelio.edu.noteshare.record;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Saves the image of a page that was waiting for its layout, once it is laid out, and stops
 * listening.
 */
class PageImageLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final RecordActivity activity;
  private final View page;
  private final int pageNo;

  PageImageLayoutListener(RecordActivity activity, View page, int pageNo)
  {
    this.activity = activity;
    this.page = page;
    this.pageNo = pageNo;
  }

  public void onGlobalLayout() {
    // Removed first, so each listener saves its page only once.
    page.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    // Runs after a layout pass, when the page has its size.
    activity.savePageImage(page, pageNo);
  }
}
