package com.welvelio.edu.noteshare.record;

import com.smart.pen.core.listener.OnPointListener;
import com.smart.pen.core.model.PenEvent;

/**
 * Takes the smart pen's points like PenDataHandler takes the classic pen's packets: a point with
 * the tip down draws, any other point moves the cursor.
 */
class PointCallback
  implements OnPointListener
{
  final RecordActivity activity;

  PointCallback(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void onPoint(PenEvent point) {
    // Points during an import or after the activity is destroyed are dropped.
    if (activity.isImporting || activity.isDestroyed) {
      return;
    }
    float mappedX = activity.screenMapper.toScreenX(point.x);
    float mappedY = activity.screenMapper.toScreenY(point.y);
    // In orientation 2 the mapped X and Y values are swapped.
    boolean swap = activity.screenMapper.orientation == 2;
    float drawX = swap ? mappedY : mappedX;
    float drawY = swap ? mappedX : mappedY;
    // penStateListener must be a PenDataHandler, or this cast throws.
    PenDataHandler owner = (PenDataHandler) activity.penStateListener;
    // flagB marks the tip as down: the point is drawn; otherwise it only moves the cursor.
    if (point.flagB) {
      // Draws and moves both go through penHandler, so they run in arrival order.
      activity.penHandler.post(new DrawPointTask(owner, drawX, drawY));
    } else {
      activity.penHandler.post(new MoveCursorTask(owner, drawX, drawY));
    }
  }
}
