package com.welvelio.edu.noteshare.record;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch that reaches the pager itself, so pages cannot be swiped; pages change only
 * through the page buttons, which keep pageIndex in step.
 */
class PagerTouchListener
  implements View.OnTouchListener
{
  final RecordActivity activity;

  PagerTouchListener(RecordActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    // Returning true takes the touch, so the pager never scrolls from a swipe.
    return true;
  }
}
