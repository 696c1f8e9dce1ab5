/*
 * Applies one recorded playback command on the UI thread, then releases the timeline thread that
 * posted it. The caller writes the command into shared activity fields before posting this
 * runnable: actionType holds the code, and actionArg and actionData hold its argument and JSON
 * payload. The runnable applies that command to penView, boardView or the history list. After that
 * it clears commandRunning and notifies timelineThread, which is waiting for the command to
 * finish. Any exception is printed and swallowed, so the release at the end runs for every
 * command.
 */
package com.welvelio.edu.noteshare.player;

import android.util.TypedValue;
import android.view.View;

import org.json.JSONObject;

/**
 * 回放命令
 */
class PlaybackCommandRunnable implements Runnable {

    /**
     * Keeps a reference to the activity whose shared fields describe the current command.
     */
    PlaybackCommandRunnable(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        try {
            // Most view calls get !fastForward as their animate flag. Effects animate at normal
            // speed and are applied directly while catching up to the playback offset.
            switch (activity.actionType) {
                case 10: //播放pen
                case 11:
                    // For pen codes 10 and 11, actionArg 1 starts a stroke, 2 ends it, and any
                    // other value means the stroke moved.
                    if (activity.actionArg == 1) { //起始点
                        activity.penView.startStroke((float) activity.actionData.getDouble("x"), (float) activity.actionData.getDouble("y"), activity.penColor, activity.penWidth, !activity.fastForward);
                    } else if (activity.actionArg == 2) { //结束
                        // Queued points are drained from the front, so they are drawn in arrival
                        // order. actionData is overwritten with each point and holds the last one
                        // afterwards.
                        while (activity.pendingPoints.size() > 0) { //对剩余点集绘制
                            activity.actionData = (JSONObject) activity.pendingPoints.remove(0);
                            activity.penView.addStrokePoint((float) activity.actionData.getDouble("x"), (float) activity.actionData.getDouble("y"), !activity.fastForward);
                        }
                        activity.penView.finishStroke(!activity.fastForward);
                        activity.pendingPoints.clear();
                    } else { //移动点
                        // A move draws the queued points but leaves the stroke open for later
                        // points.
                        while (activity.pendingPoints.size() > 0) { //对剩余点集绘制
                            activity.actionData = (JSONObject) activity.pendingPoints.remove(0);
                            activity.penView.addStrokePoint((float) activity.actionData.getDouble("x"), (float) activity.actionData.getDouble("y"), !activity.fastForward);
                        }
                    }
                    break;
                case 20: //播放text
                    // getInt and getString throw JSONException when a key is absent. The catch
                    // below absorbs that, and the note is skipped.
                    activity.boardView.addTextNote(activity.actionData.getInt("x"), activity.actionData.getInt("y"), activity.actionData.getInt("width"), activity.actionData.getInt("height"),
                            activity.actionData.getString("words"), activity.actionArg, !activity.fastForward);
                    break;
                case 21: //播放history text
                    activity.restoreHistoryText(activity.actionData);
                    break;
                case 23:
                    activity.boardView.addImageAt(activity.actionData.getInt("x"), activity.actionData.getInt("y"), !activity.fastForward);

                    break;
                case 22: //恢复文字笔记
                    // actionArg is an index into currentHistory.cache. The entry must be a
                    // TextNote, or the cast throws and the command is skipped.
                    activity.boardView.restoreTextNote((TextNote) activity.currentHistory.cache.get(activity.actionArg), !activity.fastForward, true);
                    break;
                case 30:   //播放翻页或缩放
                    // actionArg serves both as the index into pagePaths and as the page number
                    // passed to loadPage.
                    activity.boardView.loadPage(activity.boardView, activity, (String) activity.pagePaths.get(activity.actionArg), activity.actionArg
                            , activity.actionData.getInt("x"), activity.actionData.getInt("y"), activity.pageWidth, activity.pageHeight
                            , !activity.fastForward,
                            activity.pageListener);
                    break;
                case 31: //屏幕触摸
                    activity.boardView.touchAt((float) activity.actionData.getDouble("x"), (float) activity.actionData.getDouble("y"), !activity.fastForward);
                    break;
                case 42: //切换历史页
                    activity.penView.clearCanvas();
                    activity.boardView.removeAllViews();
                    // actionArg is a relative step. For example, historyIndex 3 with actionArg -1
                    // switches to history 2.
                    activity.historyIndex = activity.historyIndex + activity.actionArg;
                    activity.currentHistory = (ActionHistory) activity.historyList.get(activity.historyIndex);
                    activity.boardView.setBackground(activity.currentHistory.mode);
                    // Each saved view is made visible again and re-added. Text notes first get
                    // their text, pixel size and color re-applied and their width refit.
                    for (int j = 0; j < activity.currentHistory.pendingActions.size(); j++) {
                        View tempView = (View) activity.currentHistory.pendingActions.get(j);
                        tempView.setVisibility(View.VISIBLE);
                        if (tempView instanceof TextNote) {
                            TextNote textView = (TextNote) tempView;
                            textView.setText(textView.getTextStr());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getSize());
                            textView.setTextColor(textView.getColor());
                            textView.fitWidth();
                        }
                        activity.boardView.addView(tempView);
                    }

                    // penView is added after the saved views, so it sits last in the board's child
                    // order, above them. Then the history's strokes are replayed onto it.
                    activity.boardView.addView(activity.penView);
                    activity.currentHistory.replay(activity.penView);
                    break;
                // Code 1002 is posted by the timeline thread when fast-forward ends. It rebuilds
                // the page at the current historyIndex without moving it.
                case 1002: //重新加载当前页
                    activity.penView.clearCanvas();
                    activity.boardView.removeAllViews();
                    activity.currentHistory = (ActionHistory) activity.historyList.get(activity.historyIndex);
                    activity.boardView.setBackground(activity.currentHistory.mode);
                    for (int j = 0; j < activity.currentHistory.pendingActions.size(); j++) {
                        View tempView = (View) activity.currentHistory.pendingActions.get(j);
                        tempView.setVisibility(View.VISIBLE);
                        if (tempView instanceof TextNote) {
                            TextNote textView = (TextNote) tempView;
                            textView.setText(textView.getTextStr());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getSize());
                            textView.setTextColor(textView.getColor());
                            textView.fitWidth();
                        }
                        activity.boardView.addView(tempView);
                    }

                    activity.boardView.addView(activity.penView);
                    activity.currentHistory.replay(activity.penView);
                    break;
                case 40:  //播放清空
                    activity.penView.clearCanvas();
                    activity.boardView.removeAllViews();
                    // Clearing starts a fresh history inserted right after the current one. At
                    // index 2 the new history goes to index 3, and later entries shift up by one.
                    activity.currentHistory = new ActionHistory(activity.boardView);
                    activity.historyIndex += 1;
                    activity.historyList.add(activity.historyIndex, activity.currentHistory);
                    activity.boardView.addView(activity.penView);
                    activity.boardView.setBackground(activity.defaultBackground);
                    break;
                case 60:
                    activity.boardView.showGrid(!activity.fastForward);
                    break;
                case 61:    //播放删除
                    activity.boardView.deleteSelected(!activity.fastForward);
                    break;
                case 33: //播放横屏
                    activity.boardView.rotateBoard(activity.landscapeAngle, !activity.fastForward);
                    break;
                case 50: //背景颜色设置
                    activity.boardView.setBackground(activity.actionArg);
                    break;
                case 34:
                    activity.boardView.updateProgress(activity.progressValue, !activity.fastForward);
                    break;
                case 12: // undo
                    activity.currentHistory.undo(activity.penView, !activity.fastForward);
                    break;
                case 13: // redo
                    activity.currentHistory.redo(activity.penView, !activity.fastForward);
                    break;
                case 35: // one step of a sticker rotation
                    ((ImageSticker) activity.currentHistory.cache.get(activity.actionArg)).applyRotation((float) activity.actionData.getDouble("angle"), true);
                    break;
                case 36: // one step of a sticker scale
                    ((ImageSticker) activity.currentHistory.cache.get(activity.actionArg)).applyScale(activity.actionData.getDouble("scale"), !activity.fastForward);
                    break;
                case 32: //恢复图片
                    activity.boardView.restoreImageSticker((ImageSticker) activity.currentHistory.cache.get(activity.actionArg), !activity.fastForward, true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("-------异常");
        }
        // Clearing commandRunning ends the timeline thread's polling loop, which checks this flag
        // every 10 ms.
        activity.commandRunning = false;
        // notifyAll requires holding the thread object's monitor, hence the synchronized block.
        // The state check skips threads that are not waiting or runnable.
        if (activity.timelineThread.getState().equals(Thread.State.WAITING) || activity.timelineThread.getState().equals(Thread.State.RUNNABLE)) {
            synchronized (activity.timelineThread) {
                activity.timelineThread.notifyAll();
            }
        }
    }


    private final VideoPlayerActivity activity;
}
