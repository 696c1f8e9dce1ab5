/*
 * Plays back a recorded lesson by driving the board from a background timeline thread in step with
 * the audio. onCreate loads the note's command journal and audio from the note's folder and sizes
 * the board to the recorded screen. Once the board is laid out, it starts playback; any load
 * failure closes the screen instead. dispatchAction turns each command into one or more steps.
 * runCommand blocks the calling thread until a step is due, hands the step to the UI thread
 * through shared fields, and waits for it to finish. Pause, resume and stop reach that thread
 * through volatile flags and notifyAll on the thread object.
 */
package com.welvelio.edu.noteshare.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.dialog.ConfirmDialog;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.DateUtils;
import com.welvelio.edu.noteshare.util.HexUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a recorded lesson: the audio (<id>.adt, Note.updateTime) and, in step with it, the command
 * journal (<id>.tdt, Note.dirName) that the recorder wrote into the note's folder. The timeline
 * thread walks the commands; dispatchAction waits for each step's time and hands it to the UI
 * thread as an action code for PlaybackCommandRunnable.
 */
public class VideoPlayerActivity extends PlayerActivity {
	JSONArray actionArray;
	JSONObject actionData;
	/**
	 * actionType, actionArg and actionData describe the single step being handed to the UI thread;
	 * runCommand sets them and then waits for commandRunning to be cleared before it returns.
	 */
	int actionType, actionArg;
	View anchorView;
	WacomViewGroupPlayer boardView;
	WacomViewPlayer penView;
	ImageView overlayView;
	View overlayButton;
	TextView timeText;
	ProgressBar progressBar;
	PopupWindow menuPopup;
	MediaPlayer mediaPlayer;
	int audioState;
	/**
	 * These flags are read and written by both the UI thread and the timeline thread, hence
	 * volatile; stopRequested and pauseRequested are checked inside runCommand's wait loop.
	 */
	volatile boolean closed, fadingOut, fastForward, isPaused, pauseRequested, stopRequested, commandRunning;
	PlaybackCommandRunnable commandRunnable;
	ProgressTickRunnable progressRunnable;
	PlaybackTimelineThread timelineThread;
	PlayerHandler handler;
	Handler uiHandler;
	List historyList;
	int historyIndex;
	int defaultBackground = 1;
	int pageWidth, pageHeight;
	Runnable pageListener;
	List pagePaths = new ArrayList();
	int landscapeAngle;
	int overlayAlpha = 255;
	int penColor, penWidth;
	List pendingPoints = new ArrayList();
	int progressValue;
	/**
	 * The lesson clock in milliseconds is currentTimeMillis minus playStartTime plus playOffset;
	 * pauseTime is the wall time at which the last pause began.
	 */
	long pauseTime, playOffset, playStartTime, totalDuration;
	com.umeng.socialize.controller.UMSocialService shareController;
	Note videoInfo;
	String videoName, videoDesc, screenshotUrl, webUrl;
	String noteDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		videoInfo = (Note) getIntent().getSerializableExtra("VIDEO");
		handler = new PlayerHandler(this);
		uiHandler = new Handler();
		commandRunnable = new PlaybackCommandRunnable(this);
		progressRunnable = new ProgressTickRunnable(this);
		shareController = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
		boardView = (WacomViewGroupPlayer) findViewById(R.id.player_group);
		penView = (WacomViewPlayer) findViewById(R.id.player_view);
		overlayButton = findViewById(R.id.video_play_btn);
		overlayView = (ImageView) overlayButton;
		timeText = (TextView) findViewById(R.id.video_currtime_tv);
		progressBar = (ProgressBar) findViewById(R.id.video_seekbar);
		anchorView = findViewById(R.id.video_more_btn);
		((TextView) findViewById(R.id.video_title_tv)).setText(videoInfo.getTitle());
		overlayButton.setOnClickListener(new PlayToggleClickListener(this));
		findViewById(R.id.video_play_quit).setOnClickListener(new DismissAndExitAltClickListener(this));
		findViewById(R.id.player_frame).setOnClickListener(v -> {
			// A tap on the board shows the controls, or hides them while playing.
			fadingOut = overlayAlpha > 0;
			handler.sendEmptyMessage(fadingOut ? 1003 : 1004);
		});
		View menu = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
		menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		menu.findViewById(R.id.menu_play_toggle).setOnClickListener(new PlayToggleClickListener(this));
		menu.findViewById(R.id.share_bt).setOnClickListener(new WebUrlClickListener(this));
		menu.findViewById(R.id.quit_tv).setOnClickListener(new DismissAndExitClickListener(this));
		anchorView.setOnClickListener(v -> menuPopup.showAsDropDown(anchorView));
		// A note's files live in a folder named by its createTime under the note root.
		noteDir = AppConfig.getInstance().getNoteRootDir() + videoInfo.getCreateTime() + File.separator;
		if (videoInfo.getOwnerName() != null) {
			// ownerName lists the page image files separated by commas; a null ownerName leaves
			// pagePaths empty.
			for (String page : videoInfo.getOwnerName().split(",")) {
				pagePaths.add(noteDir + page);
			}
		}
		try {
			JSONObject journal = new JSONObject(new String(Files.readAllBytes(Paths.get(noteDir + videoInfo.getDirName())), "UTF-8"));
			actionArray = journal.getJSONArray("Commands");
			pageWidth = journal.getInt("screenWidth");
			pageHeight = journal.getInt("screenHeight");
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(noteDir + videoInfo.getUpdateTime());
			mediaPlayer.prepare();
		} catch (Exception e) {
			// Any failure lands here, from a missing journal, bad JSON or a missing key to audio
			// that fails to prepare; a mediaPlayer created before the failure is still released in
			// onDestroy.
			e.printStackTrace();
			showToast(R.string.playPagePublishFailDue);
			closed = true;
			finish();
			return;
		}
		// MediaPlayer reports -1 when it has no duration; tags is then parsed as the length, in
		// the same milliseconds the progress bar and time label use.
		totalDuration = mediaPlayer.getDuration() > 0 ? mediaPlayer.getDuration() : Long.parseLong(videoInfo.getTags());
		progressBar.setMax((int) totalDuration);
		((TextView) findViewById(R.id.video_sumtime_tv)).setText(DateUtils.formatDuration(totalDuration));
		boardView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(pageWidth, pageHeight));
		// post runs after layout, when the frame has its size; closed keeps playback from starting
		// if the screen ended first.
		boardView.post(() -> {
			if (closed) {
				return;
			}
			// The board keeps the recorded screen's size and is scaled to fit the screen.
			View frame = findViewById(R.id.player_frame);
			// Example: a 1920x1080 recording in a 1280x800 frame gives min(0.667, 0.741) = 0.667,
			// so the whole page fits with its aspect kept.
			float scale = Math.min((float) frame.getWidth() / pageWidth, (float) frame.getHeight() / pageHeight);
			// With the pivot at the top left, scaling shrinks the board toward the frame's corner
			// rather than its centre.
			boardView.setPivotX(0);
			boardView.setPivotY(0);
			boardView.setScaleX(scale);
			boardView.setScaleY(scale);
			startPlayback();
		});
	}

	/** Starts the lesson from its beginning on an empty first page. */
	void startPlayback() {
		stopRequested = false;
		pauseRequested = false;
		isPaused = false;
		fastForward = false;
		audioState = 0;
		historyList = new ArrayList();
		historyIndex = 0;
		currentHistory = new ActionHistory(boardView);
		historyList.add(currentHistory);
		pendingPoints.clear();
		penView.clearCanvas();
		// Notes and stickers from an earlier run are removed, and the ink view is added back as
		// the only child, so new elements are inserted below it.
		boardView.removeAllViews();
		boardView.addView(penView);
		boardView.setBackground(defaultBackground);
		// A new timeline thread is made on each start; runCommand locks and waits on whichever
		// thread timelineThread names.
		timelineThread = new PlaybackTimelineThread(this);
		timelineThread.start();
		fadingOut = true;
		// 1003 is the message the board tap sends to hide the controls, sent here 800 ms after the
		// start.
		handler.sendEmptyMessageDelayed(1003, 800);
	}

	/**
	 * Runs on the timeline thread. Each command becomes one or more UI steps; a stroke, move,
	 * rotation or scale gives one step per recorded point, each at the point's own time.
	 */
	void dispatchAction(String order, double startMs, JSONObject cmd) throws Exception {
		// mid names the text or image a command acts on and is 0 when absent; detail holds the
		// command's parameters.
		JSONObject detail = cmd.optJSONObject("detail");
		int mid = cmd.optInt("mid");
		if ("Pencil".equals(order) || "Rubber".equals(order)) {
			// Codes 10 and 11 match WacomViewPlayer's stroke types; an eraser gets a transparent
			// colour, which the ink view draws as clearing.
			int type = "Rubber".equals(order) ? 11 : 10;
			penColor = type == 11 ? Color.TRANSPARENT : HexUtils.hexStringToInt(detail.getString("color"));
			penWidth = detail.getInt("thickness");
			JSONArray data = detail.getJSONArray("data");
			// For three points without fast-forward, i=0 runs arg 1, i=1 runs arg 0 and i=2 runs
			// arg 2. A one-point stroke runs 1 then 2, and an empty data array runs nothing.
			for (int i = 0, last = data.length() - 1; i <= last; i++) {
				JSONObject point = data.getJSONObject(i);
				// Point times are in seconds and scaled to milliseconds, so 12.5 gives 12500 ms; a
				// point with no time falls back to the command's start.
				double time = point.optDouble("time", startMs / 1000) * 1000;
				if (i == 0) {
					runCommand(type, 1, point, time);
				} else {
					pendingPoints.add(point);
				}
				// In fast-forward the points are drawn in one step at the end of the stroke.
				if (i == last || (i > 0 && !fastForward)) {
					runCommand(type, i == last ? 2 : 0, point, time);
				}
			}
		} else if ("NewPage".equals(order)) {
			runCommand(40, 0, cmd, startMs);
		} else if ("FlipPage".equals(order)) {
			runCommand(42, detail.getInt("offset"), cmd, startMs);
		} else if ("Cbackground".equals(order)) {
			runCommand(50, detail.getInt("cBackground"), cmd, startMs);
		} else if ("Undo".equals(order) || "Redo".equals(order)) {
			runCommand("Undo".equals(order) ? 12 : 13, 0, cmd, startMs);
		} else if ("AddText".equals(order)) {
			textColor = HexUtils.hexStringToInt(detail.getString("fontColor"));
			textSize = detail.getInt("fontSize");
			runCommand(20, mid, detail, startMs);
		} else if ("ModifyText".equals(order)) {
			runCommand(21, mid, cmd, startMs);
		} else if ("DeleteText".equals(order) || "DeleteImage".equals(order)) {
			runCommand(61, mid, cmd, startMs);
		} else if ("AddImage".equals(order)) {
			runCommand(23, mid, detail, startMs);
		} else if ("MoveText".equals(order) || "MoveImage".equals(order)
				|| "RotateImage".equals(order) || "ScaleImage".equals(order)) {
			// The element must already be in the current page's cache under mid, where addTextNote
			// or addImageAt put it when its Add command was played.
			Object element = currentHistory.cache.get(mid);
			boolean text = element instanceof TextNote;
			if (text) {
				((TextNote) element).startRecording();
			} else if ("MoveImage".equals(order)) {
				((ImageSticker) element).startRecording();
			} else if ("RotateImage".equals(order)) {
				((ImageSticker) element).beginMove();
			} else {
				((ImageSticker) element).beginScale();
			}
			// Moves of both kinds use 31, rotation uses 35 and scale uses 36; each data entry
			// becomes one timed step.
			int type = order.startsWith("Move") ? 31 : "RotateImage".equals(order) ? 35 : 36;
			JSONArray data = detail.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject step = data.getJSONObject(i);
				runCommand(type, mid, step, step.optDouble("time", startMs / 1000) * 1000);
			}
			// A move ends with a UI step carrying the whole command (22 for a text, 32 for an
			// image), while rotation and scale are finished here on the timeline thread.
			if (type == 31) {
				runCommand(text ? 22 : 32, mid, cmd, startMs);
			} else if (type == 35) {
				((ImageSticker) element).finishMove();
			} else {
				((ImageSticker) element).finishScale();
			}
		}
	}

	/**
	 * Waits until the lesson reaches atMs (not in fast-forward) and while paused, then has the UI
	 * thread run the step and waits for it to finish.
	 */
	private void runCommand(int type, int arg, JSONObject data, double atMs) throws InterruptedException {
		// All waiting happens under the timeline thread's own monitor, the same one stopPlayback
		// and resumePlayback notify.
		synchronized (timelineThread) {
			while (!stopRequested) {
				// Example: with playStartTime 1000, playOffset 0 and now 3000, the lesson stands
				// at 2000 ms, so a step at 2500 waits 500 ms; fast-forward skips the wait.
				long wait = (long) atMs - (System.currentTimeMillis() - playStartTime + playOffset);
				if (!pauseRequested && (fastForward || wait <= 0)) {
					break;
				}
				// While paused, wait(0) sleeps until a notifyAll; otherwise it sleeps the
				// remaining time and the loop checks again, since a notify can end the wait early.
				timelineThread.wait(pauseRequested ? 0 : wait);
			}
			if (stopRequested) {
				return;
			}
			actionType = type;
			actionArg = arg;
			actionData = data;
			commandRunning = true;
			// The step is posted and this thread polls every 10 ms until commandRunning is cleared
			// or a stop is asked for, so steps never overlap.
			uiHandler.post(commandRunnable);
			while (commandRunning && !stopRequested) {
				timelineThread.wait(10);
			}
		}
	}

	/** Applies a ModifyText command to the note it names, recording the change. */
	void restoreHistoryText(JSONObject cmd) throws JSONException {
		JSONObject detail = cmd.getJSONObject("detail");
		// The note must be in the cache under mid; the new width and height come from the command,
		// not from the note's layout.
		TextNote note = (TextNote) currentHistory.cache.get(cmd.getInt("mid"));
		DrawAction action = new DrawAction(2);
		action.setType(21);
		action.setTextNote(note);
		action.setOld(note.getColor(), note.getSize(), note.getTextStr(), note.width, note.height);
		action.setNew(HexUtils.hexStringToInt(detail.getString("fontColor")), detail.getInt("fontSize"),
				detail.getString("words"), detail.getInt("width"), detail.getInt("height"));
		// Outside fast-forward each setter gets true as its refresh flag; in fast-forward the
		// changes are applied with false.
		note.setColor(action.getNewColor(), !fastForward);
		note.setSize(action.getNewSize(), !fastForward);
		note.setTextStr(action.getNewText(), !fastForward);
		note.resize(action.getNewWidth(), action.getNewHeight(), !fastForward);
		currentHistory.recordAdd(action);
	}

	/**
	 * Hands the share controller the video row's name, description, web URL and screenshot; a row
	 * without a name or description shares the note's own title.
	 */
	void prepareShareContent() {
		// Example: with neither a name nor a description, the title is shared both as the name and
		// as the description.
		if (videoName == null || videoName.isEmpty()) {
			videoName = videoInfo.getTitle();
		}
		if (videoDesc == null || videoDesc.isEmpty()) {
			videoDesc = videoName;
		}
		shareController.setShareContent(videoName, videoDesc, webUrl, screenshotUrl);
	}

	void stopPlayback() {
		// This is set first, so the timeline thread woken below leaves its wait loop and
		// runCommand returns without posting a step.
		stopRequested = true;
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		mediaPlayer.seekTo(0);
		uiHandler.removeCallbacks(progressRunnable);
		synchronized (timelineThread) {
			timelineThread.notifyAll();
		}
	}

	/** After the end the player stands paused with the controls shown; play starts it again. */
	void resetPlayerState() {
		audioState = 0;
		isPaused = true;
		pauseRequested = false;
		fadingOut = false;
		handler.sendEmptyMessage(1004);
	}

	void pausePlayback() {
		// pauseRequested makes runCommand wait with no timeout; pauseTime lets resumePlayback
		// shift the clock by the paused span.
		pauseRequested = true;
		isPaused = true;
		pauseTime = System.currentTimeMillis();
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		// Progress ticks stop while paused; resumePlayback posts them again only when audioState
		// is 1.
		uiHandler.removeCallbacks(progressRunnable);
		fadingOut = false;
		handler.sendEmptyMessage(1004);
	}

	void resumePlayback() {
		// After a stop, play starts the lesson over from its beginning rather than continuing.
		if (stopRequested) {
			startPlayback();
			return;
		}
		// The paused span is added to the start time, so the lesson clock carries on where it stopped.
		playStartTime += System.currentTimeMillis() - pauseTime;
		// Example: paused at 10000 and resumed at 13000, playStartTime grows by 3000, so the clock
		// reads the same as at the pause.
		pauseRequested = false;
		isPaused = false;
		if (audioState == 1) {
			mediaPlayer.start();
			uiHandler.postDelayed(progressRunnable, 1000);
		}
		// This wakes the timeline thread from its untimed pause wait.
		synchronized (timelineThread) {
			timelineThread.notifyAll();
		}
		fadingOut = true;
		handler.sendEmptyMessageDelayed(1003, 800);
	}

	/** First button of the pause dialog: play on. */
	public void onDialogConfirm() {
		resumePlayback();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press pauses; repeats from a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			pausePlayback();
			ConfirmDialog dialog = new ConfirmDialog(this, null);
			dialog.setOnKeyListener(new DialogKeyListener(this));
			dialog.show();
			// Returning true keeps the back press from closing the screen.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// closed keeps the posted layout callback from starting playback once the screen is gone.
		closed = true;
		// timelineThread is null when playback never started, and stopPlayback needs both the
		// thread and mediaPlayer.
		if (timelineThread != null) {
			stopPlayback();
			commandRunning = false;
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// Drops pending control messages, progress ticks and any posted step, so none of them runs
		// after destroy.
		handler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
