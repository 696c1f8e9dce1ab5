/*
 * Applies results sent from background work to the user center screen. Code 0 shows the sync
 * failure toast; 1 shows success and finishes the activity; 2 copies AppSettings.mobileNumber into
 * the phone field and the edited user.
 */
package com.welvelio.edu.noteshare;

import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.fremework.ActivityStack;

class UserCenterHandler extends Handler {
    final UserCenterActivity activity;

    UserCenterHandler(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showToast(activity.resources
                        .getString(R.string.syncedFailed));
                break;
            case 1:
                activity.showToast(activity.resources
                        .getString(R.string.syncedSuccessfully));
                ActivityStack.getInstance().finishAndRemove(activity);
                break;
            case 2:
                activity.phoneValue.setText(AppSettings.mobileNumber);
                activity.editedUser.setPhone(AppSettings.mobileNumber);
                break;
            default:
                break;
        }
        // Every message, including unknown codes, closes the loading dialog after its case runs.
        activity.dismissLoading();
    }
}
