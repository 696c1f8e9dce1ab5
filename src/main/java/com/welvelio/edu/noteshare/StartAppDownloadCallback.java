/*
 * Reports an update download's progress, failure and success back to StartAppActivity. Progress
 * goes to its progress listener as a percentage string, failure shows a toast, closes the loading
 * dialog and sends message 20 to the start handler, and success installs the downloaded APK.
 */
package com.welvelio.edu.noteshare;

import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;

class StartAppDownloadCallback extends RequestCallBack {
    final StartAppActivity activity;

    StartAppDownloadCallback(StartAppActivity activity) {
        this.activity = activity;
    }

    /* Method to update download progress:
     * */
    @Override
    public void onLoading(long bytesTotal, long currentBytes, boolean isUploading) {
        // For example, 512 of 2048 bytes gives 512*100/2048 = 25. Multiplying in long before
        // dividing keeps small fractions from truncating to 0.
        int percent = (int) (currentBytes * 100L / bytesTotal);
        activity.progressListener.updateProgress(String.valueOf(percent));
        super.onLoading(bytesTotal, currentBytes, isUploading);
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error, String arg1) {
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(R.string.updateFailed) + error.getMessage(), Toast.LENGTH_LONG).show();
        error.printStackTrace();
        activity.dismissLoading();
        activity.startHandler.sendEmptyMessage(20);
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo info) {
        activity.showLoading(R.string.downloadSuccess);
        activity.dismissLoading();
        activity.installApk();
    }
}
