/*
 * Mirrors the sync service's streaming state into the shared AppSettings.penConnected flag and the
 * activity's penActive flag, then sets the pen toggle button to match.
 */
package com.welvelio.edu.noteshare.record;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.sync.android.StreamingListener;
import com.welvelio.edu.noteshare.sync.android.SyncStreamingService;

/**
 * Follows the sync pen service: while it streams the pen counts as connected, otherwise not.
 */
class RecordEventListener
  implements StreamingListener
{
  final RecordActivity activity;

  RecordEventListener(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void onStreamingStateChanged(int prevState, int newState) {
    // Only STATE_STREAMING counts as connected; every other new state, whatever prevState was,
    // clears the flag.
    AppSettings.penConnected = newState == SyncStreamingService.STATE_STREAMING;
    activity.penActive = AppSettings.penConnected;
    if (AppSettings.penConnected) {
      activity.penToggleButton.setBackgroundResource(R.drawable.button_on);
    } else {
      // The off case runs SetBackgroundTask on the UI thread instead of setting the background
      // here.
      activity.runOnUiThread(new SetBackgroundTask(activity));
    }
  }
}
