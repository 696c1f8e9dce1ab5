/*
 * Handles a cursor-move pen sample. If the page is in operate mode 10, it ends the open stroke and
 * creates or re-shows the cursor view. If that view is not attached, it is placed at this point,
 * added to the page, and the page switches to operate mode 1. Any existing cursor view is then
 * moved to (x, y).
 */
package com.welvelio.edu.noteshare.record;

import android.view.View;

class MoveCursorTask
  implements Runnable
{
  final PenDataHandler owner;
  private final float x;
  private final float y;

  MoveCursorTask(PenDataHandler owner, float x, float y)
  {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public void run() {
    if (owner.activity.currentPage == null) {
      return;
    }
    if (owner.activity.currentPage.getOperate() == 10) {
      owner.activity.penPageView.endStroke();
      if (owner.activity.penCursorView == null) {
        owner.activity.penCursorView = new RecordItem(owner.activity.pager, owner.activity, owner.activity.currentPage, owner.activity.cursorBitmap, x, y);
      }
      else if (owner.activity.penCursorView.getVisibility() == View.INVISIBLE) {
        owner.activity.penCursorView.setVisibility(View.VISIBLE);
      }
      // When the cursor is already attached, operate stays 10, so the next move ends the stroke
      // again.
      if (owner.activity.penCursorView.getParent() == null) {
        owner.activity.penCursorView.setStart_x(x);
        owner.activity.penCursorView.setStart_y(y);
        owner.activity.currentPage.addView(owner.activity.penCursorView);
        owner.activity.currentPage.setOperate(1);
      }
    }
    if (owner.activity.penCursorView != null) {
      owner.activity.penCursorView.setCurrent_x(x);
      owner.activity.penCursorView.setCurrent_y(y);
      owner.activity.penCursorView.updatePosition();
    }
  }
}
