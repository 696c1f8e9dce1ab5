/*
 * Handles a pull-to-refresh gesture by clearing AppSettings.refreshFlag. While uploads are enabled
 * and an upload is running, it ends the refresh at once through message 3; otherwise it starts a
 * fresh load.
 */
package com.welvelio.edu.noteshare;

import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.ui.pull.OnRefreshListener;

class VideoRefreshListener implements OnRefreshListener {
    final VideoRefreshSetupRunnable owner;
    VideoRefreshListener(VideoRefreshSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        AppSettings.refreshFlag = false;
        if (AppSettings.uploadEnabled
                && owner.owner.activity.uploading) {
            owner.owner.activity.uiHandler
                    .sendEmptyMessage(3);
        } else {
            owner.owner.activity.startLoading();
        }
    }
}
