/*
 * Dispatches the player's UI messages. Code 17 closes the loading dialog. Code 1000 starts
 * sharing: it checks the network, then either looks up the stored share details (22) or starts an
 * upload. Code 22 reads the video's share details from the local database and opens the share
 * popup. Codes 23 and 1001 report share and publish failures. Codes 1003 and 1004 step the
 * overlay's alpha down or up, re-posting themselves until done. Every exception inside a message
 * is printed and swallowed.
 */
package com.welvelio.edu.noteshare.player;

import android.os.Handler;
import android.os.Message;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.dialog.SharePopup;
import com.welvelio.edu.noteshare.e.VideoUploader;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.util.List;
import java.util.Map;

/**
 * handler类
 */
class PlayerHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object.
     */
    PlayerHandler(VideoPlayerActivity videoPlayerActivity) {
        super();
        activity = videoPlayerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            String sql;
            List<Map<String, String>> resultList;
            switch (msg.what) {
                case 17:
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    break;
                case 22://获取视频信息
                    if (activity.closed) {
                        break;
                    }
                    // Single quotes in the id are doubled so the value stays inside the SQL string
                    // literal.
                    sql = "select VIDEO_NAME,VIDEO_DESC,SCREENSHOT_L,WEB_URL from T_VIDEO where VIDEO_ID='"
                            + String.valueOf(activity.videoInfo.getNoteId()).replace("'", "''") + "'";
                    resultList = DatabaseUtil.queryList(sql);
                    //获取视频详细信息
                    if (resultList != null && resultList.size() > 0) {
                        // When several rows come back, the last row's values are the ones kept.
                        for (int i = 0, l = resultList.size(); i < l; i++) {
                            Map<String, String> mapItem = resultList.get(i);
                            activity.videoName = mapItem.get("VIDEO_NAME");
                            activity.videoDesc = mapItem.get("VIDEO_DESC");
                            activity.screenshotUrl = mapItem.get("SCREENSHOT_L");
                            activity.webUrl = mapItem.get("WEB_URL");
                        }
                    }

                    // Unlike case 17, loadingDialog is not null-checked here. A null throws, and
                    // the catch below swallows it, so no popup appears.
                    activity.loadingDialog.dismiss();
                    activity.prepareShareContent();
                    // The popup height comes from anchorView's measured height, which is 0 if the
                    // view has not been measured yet.
                    new SharePopup(activity, activity.shareController, activity.anchorView.getMeasuredHeight()).showAt(activity.anchorView, activity);
                    break;
                case 23:
                    activity.dismissLoading();
                    activity.showToast(R.string.playPageMoreDialogValueShareUnableDue);
                    break;

                case 1001:
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                        activity.loadingDialog.dismiss();
                    activity.showToast(activity.resources.getString(R.string.playPagePublishFailDue));
                    break;
                case 1003:  // 淡出控制层
                    // Fade-out lowers alpha by 50 every 800 ms, clamped at 0: 255, 205, 155, 105,
                    // 55, 5, 0. It stops early when fadingOut is cleared or the player is not
                    // playing.
                    if (activity.mediaPlayer.isPlaying() && activity.overlayAlpha > 0 && activity.fadingOut) {

                        activity.overlayAlpha -= 50;
                        if (activity.overlayAlpha < 0) {
                            activity.overlayAlpha = 0;
                        }
                        activity.overlayView.setAlpha(activity.overlayAlpha);
                        activity.overlayView.invalidate();

                        if (activity.fadingOut && activity.overlayAlpha > 0)
                            activity.handler.sendEmptyMessageDelayed(1003, 800);
                    }
                    // The overlay button is disabled once the overlay is fully transparent.
                    if (activity.overlayAlpha == 0) {
                        activity.overlayButton.setEnabled(false);
                    }

                    break;
                case 1004:    // 淡入控制层
                    // The text after the first colon is parsed as an integer. For example, "00:05"
                    // gives 5 and enables the button, while "00:00" leaves it unchanged.
                    if (Integer.parseInt(((String) activity.timeText.getText()).split(":")[1]) > 0) {
                        activity.overlayButton.setEnabled(true);
                    }
                    // Fade-in raises alpha by 50 every 100 ms up to 255: 0, 50, 100, 150, 200,
                    // 250, 255.
                    if (activity.overlayAlpha < 255 && !activity.fadingOut) {

                        activity.overlayAlpha += 50;
                        if (activity.overlayAlpha > 255) {
                            activity.overlayAlpha = 255;
                        }
                        activity.overlayView.setAlpha(activity.overlayAlpha);
                        activity.overlayView.invalidate();
                        if (!activity.fadingOut && activity.overlayAlpha < 255)
                            activity.handler.sendEmptyMessageDelayed(1004, 100);
                    }
                    break;
                case 1000:
                    // Without a network connection, only a toast is shown and no loading dialog
                    // opens.
                    if (!FileUtils.isNetworkConnected(activity)) {
                        activity.showToast(R.string.playPageMoreDialogValueShareNone);
                        break;
                    }
                    activity.showLoading(R.string.videoCodeConvertTipsWUpload, new boolean[0]);
                    // An uploaded video (ISUPLOAD 1) is not sent again: its share address is in T_VIDEO.
                    if (activity.videoInfo.getViewCount() == 1) {
                        // The lookup is queued on this handler, so it runs after the current
                        // message returns.
                        sendEmptyMessage(22);
                        break;
                    }
                    // The uploader is given activity.handler so it can report its results as
                    // messages to this handler.
                    VideoUploader uploader = new VideoUploader(activity.handler, activity);
                    uploader.setVideoId(activity.videoInfo.getNoteId());
                    uploader.startUpload();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final VideoPlayerActivity activity;
}
