package com.welvelio.edu.noteshare.record;

import android.view.ViewTreeObserver;

/**
 * Once the new page has its size, takes that size as the pen's screen scale, updates the pen
 * mapping and stops listening.
 */
class PageLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final RecordActivity activity;

  PageLayoutListener(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void onGlobalLayout() {
    // Passes before the page has a width are ignored, and the listener stays for a later pass.
    if (activity.pager == null || activity.currentPage == null || activity.currentPage.getWidth() == 0) {
      return;
    }
    // The page size in pixels becomes the pen scale, e.g. 1280 by 720.
    activity.penScaleX = activity.currentPage.getWidth();
    activity.penScaleY = activity.currentPage.getHeight();
    activity.updateScreenMapping();
    activity.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }
}
