package com.welvelio.edu.noteshare;

import android.widget.Toast;

import com.c.a.d.a.d;

class StartAppDownloadCallback extends d {
    final StartAppActivity activity;

    StartAppDownloadCallback(StartAppActivity activity) {
        this.activity = activity;
    }

    /* Method to update download progress:
     * */
    @Override
    public void a(long bytesTotal, long currentBytes, boolean something) {
        int percent = (int) (currentBytes * 100L / bytesTotal);
        activity.menuListener.updateProgress(String.valueOf(percent));
        super.a(bytesTotal, currentBytes, something);
    }

    @Override
    public void a(com.c.a.c.b_2 error, String arg1) {
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(R.string.updateFailed) + error.getMessage(), Toast.LENGTH_LONG).show();
        error.printStackTrace();
        activity.dismissLoading();
        activity.startHandler.sendEmptyMessage(20);
    }

    @Override
    public void a(com.c.a.d.h info) {
        activity.showLoading(R.string.downloadSuccess);
        activity.dismissLoading();
        activity.installApk();
    }
}
