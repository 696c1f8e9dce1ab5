/*
 * Turns result codes sent to the VIP upgrade screen into feedback. Code 0 shows the upgraded
 * toast, returns RESULT_OK and finishes the activity; 1 reports an incorrect code; 2 shows the
 * updateVIPUseless toast.
 */
package com.welvelio.edu.noteshare;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.fremework.ActivityStack;

class UpdateVipHandler extends Handler {
    final UpdateVIPActivity activity;

    UpdateVipHandler(UpdateVIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showToast(R.string.vipUpdated);
                // The result is set before finishing so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                ActivityStack.getInstance().finishAndRemove(activity);
                break;
            case 1:
                activity.showToast(R.string.incorrectVIPCode);
                break;
            case 2:
                activity.showToast(R.string.updateVIPUseless);
                break;
        }
    }
}
