/*
 * Walks the recorded action list in order on a background thread. Actions whose start time is
 * before playOffset, or that are flagged "pause", are dispatched in fast-forward mode to rebuild
 * the board quickly. At the first action at or past the offset, the thread starts the audio once
 * and schedules the progress tick. It then posts command 1002 and waits for commandRunning to
 * clear, and dispatches the remaining actions at normal speed. Pausing and stopping are driven by
 * the activity's pauseRequested and stopRequested flags.
 */
package com.welvelio.edu.noteshare.player;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.util.DateUtils;

import org.json.JSONObject;

/**
 * 回放操作线程类
 */
class PlaybackTimelineThread extends Thread {

    PlaybackTimelineThread(VideoPlayerActivity videoPlayerActivity) {
        super();
        activity = videoPlayerActivity;

    }

    @Override
    public void run() {
        try {
            int len = activity.actionArray.length();

            for (int i = 0; i < len; i++) {
                // A stop is only noticed between actions, not while one is running.
                if (activity.stopRequested) {
                    return;
                }
                try {
                    //暂停播放和录制的语音
                    synchronized (this) {
                        // On pause, the audio is paused and pauseTime recorded, and the thread
                        // waits on its own monitor until something notifies it.
                        if (activity.pauseRequested) {
                            if (activity.mediaPlayer.isPlaying())
                                activity.mediaPlayer.pause();
                            activity.pauseTime = System.currentTimeMillis();
                            this.wait();
                        }
                    }
                    JSONObject temp = activity.actionArray.getJSONObject(i);
                    String order = temp.getString("order");
                    // startTime is stored in seconds and compared in milliseconds. For example,
                    // 2.5 becomes 2500.
                    double startTime = temp.getDouble("startTime") * 1000;
                    boolean chasesAction = temp.optBoolean("pause");

                    // With playOffset 10000, an action at 4000 ms is fast-forwarded, as is any
                    // action carrying the "pause" flag.
                    if (startTime < activity.playOffset || chasesAction) {
                        activity.fastForward = true;
                        activity.dispatchAction(order, startTime, temp);
                    } else {
                        //如果音频没播放，在未到达音频起播序列
                        if (activity.audioState == 0) {
                            activity.mediaPlayer.start();
                            activity.playStartTime = DateUtils.getCurrentTimeMillis();
                            activity.audioState = 1;
                            activity.uiHandler.postDelayed(activity.progressRunnable, 1000);
                        }
                        //加快播放操作
                        if (activity.fastForward) {
                            // The first real-time action after catching up rebuilds the page
                            // through command 1002. The thread waits in 10 ms slices until the
                            // runnable clears commandRunning.
                            activity.commandRunning = true;
                            activity.actionType = 1002;
                            activity.uiHandler.post(activity.commandRunnable);
                            while (activity.commandRunning) {
                                synchronized (this) {
                                    this.wait(10);
                                }
                            }
                        }
                        activity.fastForward = false;
                        activity.dispatchAction(order, startTime, temp);
                    }
                } catch (Exception e) {
                    // A failing action is logged, and the loop moves on to the next one.
                    System.out.println("错误的原因   =====  " + e.getMessage());
                    e.printStackTrace();
                    System.out.println(activity.resources.getString(R.string.playPageNoMoreAction));

                }

            }
            //如果空点数据完成，设置快速播放
            if (activity.fastForward) {
                // If every action was fast-forwarded, the page is rebuilt once here without
                // waiting for the command to finish.
                activity.commandRunning = true;
                activity.actionType = 1002;
                activity.uiHandler.post(activity.commandRunnable);
            }
            // The audio still starts when no action reached normal time, including an empty action
            // list.
            if (activity.audioState == 0) {
                activity.mediaPlayer.start();
                activity.playStartTime = DateUtils.getCurrentTimeMillis();
                activity.audioState = 1;
                activity.uiHandler.postDelayed(activity.progressRunnable, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure outside the per-action catch, such as reading the array length, reports
            // message 1001.
            if (activity.handler != null) {
                activity.handler.sendEmptyMessage(1001);
            }
        }

    }

    private final VideoPlayerActivity activity;


}
