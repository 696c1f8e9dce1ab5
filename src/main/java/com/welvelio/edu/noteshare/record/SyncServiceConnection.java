/*
 * On connect, stores the service, marks it bound and registers the activity's event listener; on
 * disconnect, only the bound flag is cleared.
 */
package com.welvelio.edu.noteshare.record;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welvelio.edu.noteshare.sync.android.SyncStreamingService;

/**
 * Keeps the bound sync pen service in RecordActivity.syncService and gives it the activity's
 * event listener.
 */
class SyncServiceConnection
  implements ServiceConnection
{
  final RecordActivity activity;

  SyncServiceConnection(RecordActivity activity)
  {
    this.activity = activity;
  }

  public void onServiceConnected(ComponentName name, IBinder service) {
    // syncService is static, so every RecordActivity shares the reference, and a disconnect leaves
    // it set.
    RecordActivity.syncService = ((SyncStreamingService.LocalBinder) service).getService();
    activity.syncBound = true;
    RecordActivity.syncService.setListener(activity.eventListener);
  }

  public void onServiceDisconnected(ComponentName name) {
    activity.syncBound = false;
  }
}
