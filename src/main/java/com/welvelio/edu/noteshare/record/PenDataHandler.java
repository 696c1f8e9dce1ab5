/*
 * Turns raw pen packets into drawing and cursor tasks. Data is read as 6-byte records. A record
 * whose first byte is 80 and whose second byte is a listed status gives 2-byte x and y values,
 * which are mapped to screen coordinates. Statuses 81 and 83 post a DrawPointTask, statuses 80, 82
 * and 88 post a MoveCursorTask, and 00 passes the first test but posts nothing. Null data hides
 * the cursor. Packets are dropped while the pen is disconnected, an import runs or the activity is
 * destroyed.
 */
package com.welvelio.edu.noteshare.record;

import com.welvelio.edu.noteshare.pen.PenDataListener;
import com.welvelio.edu.noteshare.session.AppSettings;

class PenDataHandler
  implements PenDataListener
{
  final RecordActivity activity;

  PenDataHandler(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void onData(byte[] data) {
    if ((!AppSettings.penConnected) || (activity.isImporting) || (activity.isDestroyed)) {
      return;
    }
    try {
      if (data != null) {
        // These two buffers are reused for every record in the packet.
        byte[] byteX = new byte[2];
        byte[] byteY = new byte[2];
        // A trailing partial record is skipped, e.g. 14 bytes gives 12, so two records.
        for (int i = 0; i < data.length / 6 * 6; i += 6)
        {
          if ((activity.byteToHex(data[i]).equals("80")) && ((activity.byteToHex(data[(i + 1)]).equals("00")) || (activity.byteToHex(data[(i + 1)]).equals("81")) || (activity.byteToHex(data[(i + 1)]).equals("83")) || (activity.byteToHex(data[(i + 1)]).equals("88")) || (activity.byteToHex(data[(i + 1)]).equals("80")) || (activity.byteToHex(data[(i + 1)]).equals("82"))))
          {
            byteX[0] = data[(i + 2)];
            byteX[1] = data[(i + 3)];
            byteY[0] = data[(i + 4)];
            byteY[1] = data[(i + 5)];
            short x = activity.bytesToShort(byteX);
            short y = activity.bytesToShort(byteY);
            float tmpXValue = activity.screenMapper.toScreenX(x);
            float tmpYValue = activity.screenMapper.toScreenY(y);
            float drawX;
            float drawY;
            // Orientation 2 swaps the mapped axes.
            if (activity.screenMapper.orientation != 2) {
              drawX = tmpXValue;
              drawY = tmpYValue;
            }
            else {
              drawX = tmpYValue;
              drawY = tmpXValue;
            }
            String downUp = activity.byteToHex(data[i]);
            String status = activity.byteToHex(data[(i + 1)]);
            if ((downUp.equals("80")) && ((status.equals("81")) || (status.equals("83"))))
            {
              // Tasks go to penHandler in packet order, so strokes are drawn on that handler's
              // thread in sample order.
              activity.penHandler.post(new DrawPointTask(this, drawX, drawY));
            }
            else if ((!activity.byteToHex(data[i]).equals("80")) || ((!activity.byteToHex(data[(i + 1)]).equals("88")) && (!activity.byteToHex(data[(i + 1)]).equals("82")) && (!activity.byteToHex(data[(i + 1)]).equals("80"))))
              continue;
            else
              activity.penHandler.post(new MoveCursorTask(this, drawX, drawY));
          }
        }
      }
      else
      {
        activity.hideCursor();
      }
    } catch (Exception localException) {
    }
  }
}
