/*
 * Runs the activity's UI updates for numbered messages sent from worker tasks: page images from
 * loads and imports, undo and redo button states, save results and loading-indicator dismissal.
 * Many cases send 70, which is queued, so the indicator is hidden after the current message has
 * been handled.
 */
package com.welvelio.edu.noteshare.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.fremework.ActivityStack;

class RecordActivityHandler extends Handler {

    final RecordActivity activity;

    RecordActivityHandler(RecordActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case -5:
            if (activity.currentPage.getOperate() != 10) {
                activity.currentPage.setOperate(10);
            }
            activity.canvasBackground.setBackgroundColor(RecordActivity.penColor);
            // falls through to hide the progress as well
        case 70:
            activity.dismissLoading();
            break;

        case 80:
            sendEmptyMessage(70);
            if (RecordActivity.isFourMenuActivity) {
                Intent i = new Intent(activity, VideoActivity.class);
                activity.startActivity(i);
            }
            ActivityStack.getInstance().finishAndRemove(activity);
            break;

        case 90:
            // Alpha 100 dims a disabled button and 255 shows it at full strength; cases 90 to 93
            // use this pairing.
            activity.undoButton.setEnabled(false);
            activity.undoButton.getBackground().setAlpha(100);
            activity.redoButton.setEnabled(true);
            activity.redoButton.getBackground().setAlpha(255);
            break;

        case 91:
            activity.redoButton.setEnabled(true);
            activity.redoButton.getBackground().setAlpha(255);
            break;

        case 92:
            activity.showRecordButton();
            activity.undoButton.setEnabled(true);
            activity.undoButton.getBackground().setAlpha(255);
            activity.redoButton.setEnabled(false);
            activity.redoButton.getBackground().setAlpha(100);
            break;

        case 93:
            activity.undoButton.setEnabled(true);
            activity.undoButton.getBackground().setAlpha(255);
            break;

        // A failed save closes the activity, setting RESULT_CANCELED only for a local record.
        case 100:
            sendEmptyMessage(70);
            activity.showToast(R.string.record_save_failed);
            if (!RecordActivity.isRemote) {
            	activity.setResult(Activity.RESULT_CANCELED);
            }
            ActivityStack.getInstance().finishAndRemove(activity);
            break;

        case 101:
            sendEmptyMessage(70);
            activity.showToast(R.string.record_image_load_failed);
            break;

        case 102:
            sendEmptyMessage(70);
            break;

        // msg.obj is a Bitmap, and the session base name must already name its file.
        case 103:
            activity.currentPage.addImage(activity.pager, (Bitmap)msg.obj, RecordSession.getInstance().getBaseName(), RecordSession.getInstance().nextMid());
            activity.currentPage.finishImage();
            activity.currentPage.refresh();
            activity.currentPage.setOperate(1);
            activity.penButton.setBackgroundResource(R.drawable.record_hand);
            sendEmptyMessage(70);
            break;

        case 104:
            activity.addPageImage(msg);
            break;

        // Same as 103, but msg.obj is a file path.
        case 105:
            activity.currentPage.addImage(activity.pager, (String)msg.obj, RecordSession.getInstance().getBaseName(), RecordSession.getInstance().nextMid());
            activity.currentPage.finishImage();
            activity.currentPage.refresh();
            activity.currentPage.setOperate(1);
            activity.penButton.setBackgroundResource(R.drawable.record_hand);
            sendEmptyMessage(70);
            break;

        // msg.obj holds {fileName, fullPath}. pendingPageCount counts handled images, and every
        // image after the first appends a new page. With three sources, the first adds to the
        // current page, the next two each append a page, and the third (i = 2) finishes and resets
        // the count. A single source finishes at once.
        case 107:
            if ((activity.pageSourceList.size() > 1) && (activity.pendingPageCount != 0)) {
                activity.appendPage();
            }
            String[] filePaths = (String[]) msg.obj;
            String fileName = filePaths[0];
            String fullPath = filePaths[1];
            int mid = RecordSession.getInstance().nextMid();
            activity.currentPage.addImage(activity.pager, fullPath, fileName, mid);
            activity.currentPage.refresh();
            int i = activity.pendingPageCount++;
            if (i >= activity.pageSourceList.size() - 1) {
                activity.currentPage.setOperate(1);
                activity.penButton.setBackgroundResource(R.drawable.record_hand);
                activity.dismissLoading();
                activity.pendingPageCount = 0;
            }
            break;

        case 108:
            sendEmptyMessage(70);
            activity.showToast(R.string.record_image_get_failed);
            break;

        case 200:
            activity.redrawCurrentPage();
            break;

        case 201:
            activity.startWorker();
            break;

        case 202:
            activity.showToast(R.string.toast_note_cannot_edit);
            ActivityStack.getInstance().finishAndRemove(activity);
            break;

        default:
            break;
        }
    }
}
