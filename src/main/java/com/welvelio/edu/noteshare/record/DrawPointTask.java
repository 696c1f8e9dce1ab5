/*
 * Draws one pen sample. When the pen view has no open path, it hides the cursor, puts the page in
 * operate mode 10 and begins a stroke with the shared pen color and thickness. Otherwise it
 * extends the current stroke to (x, y).
 */
package com.welvelio.edu.noteshare.record;

class DrawPointTask
  implements Runnable
{
  final PenDataHandler owner;
  private final float x;
  private final float y;

  DrawPointTask(PenDataHandler owner, float x, float y)
  {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public void run() {
    if (owner.activity.penPageView.getPath() == null) {
      owner.activity.hideCursor();
      if (owner.activity.currentPage.getOperate() != 10) {
        owner.activity.currentPage.setOperate(10);
      }
      owner.activity.penPageView.beginStroke(x, y, RecordActivity.penColor, RecordActivity.penThickness);
    } else {
      owner.activity.penPageView.extendStroke(x, y);
    }
  }
}
