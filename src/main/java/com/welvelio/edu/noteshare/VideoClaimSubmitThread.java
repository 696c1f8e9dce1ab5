/*
 * Sends the pending video IDs to the server on a background thread. The user is identified by the
 * current user's book name, and the device by its Android ID. A result of "1" hands off to
 * activity.updateUserIds(). A null reply, any other result, or a thrown exception sends failure
 * message 1 to the UI handler.
 */
package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.util.FileUtils;

import org.json.JSONObject;

class VideoClaimSubmitThread extends Thread {
    final VideoClaimActivity activity;

    VideoClaimSubmitThread(VideoClaimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String userId = AppConfig.getInstance()
                    .getCurrentUser().getBookName();
            String androidId = FileUtils.getAndroidId(activity);
            String idString = activity.pendingIds;
            String response = ApiClient.getInstance().claimVideos(
                    userId, androidId, idString);
            if (response == null) {
                activity.uiHandler.sendEmptyMessage(1);
                throw new Exception(activity.resources.getString(
                        R.string.videoClaimFailed));
            }
            JSONObject jsonObject = new JSONObject(response);
            // On success no message is sent from here; the follow-up is left to updateUserIds.
            if ("1".equals(jsonObject.getString("result"))) { // Claim succeeded:
                activity.updateUserIds();
            } else {
                activity.uiHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.uiHandler.sendEmptyMessage(1);
        }
    }

}
