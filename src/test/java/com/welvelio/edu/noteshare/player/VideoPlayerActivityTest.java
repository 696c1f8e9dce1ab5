/*
 * Replays a recorded lesson under Robolectric with a faked media player and native graphics, then
 * checks the board pixel by pixel against the journal's timeline. A journal file and an empty
 * audio file are written into a per-lesson directory under the note root, the audio's duration is
 * registered with ShadowMediaPlayer, and a Note carrying those file names opens
 * VideoPlayerActivity. playUntil advances the main looper in step with wall time, so posted
 * commands run as the lesson clock passes them, and inkAt renders the pen view into a bitmap to
 * read one pixel. The other tests open an empty lesson backed by a T_VIDEO row and use the popup
 * menu to pause, play, quit and share, including a share whose upload fails.
 */
package com.welvelio.edu.noteshare.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.PopupWindow;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerActivityTest {

	/**
	 * Builds one Pencil command as JSON: a horizontal 0xFF0000 line of thickness 6 from x=20 to
	 * x=200 at height y, with its first point at time and its second 0.2 later; for example,
	 * stroke(50, 0) draws across y=50 with points at 0 and 0.2.
	 */
	private static String stroke(int y, double time) {
		return "{\"order\":\"Pencil\",\"mid\":" + y + ",\"startTime\":" + time + ",\"endTime\":" + time
				+ ",\"detail\":{\"thickness\":6,\"color\":\"0xFF0000\",\"data\":[{\"x\":20,\"y\":" + y
				+ ",\"time\":" + time + "},{\"x\":200,\"y\":" + y + ",\"time\":" + (time + 0.2) + "}]}}";
	}

	@Test
	public void replaysTheJournalInStepWithTheAudio() throws Exception {
		AppConfig.init(Robolectric.buildActivity(Activity.class).get());
		String dir = AppConfig.getInstance().getNoteRootDir() + "123" + File.separator;
		new File(dir).mkdirs();
		// The 400x300 journal holds four commands: a stroke at y=50 at time 0, a blue "Hello" text
		// box at 1, a stroke at y=250 at 1.5 and an Undo at 3.5, which the assertions below check
		// in turn.
		String journal = "{\"screenWidth\":400,\"screenHeight\":300,\"Commands\":[" + stroke(50, 0) + ","
				+ "{\"order\":\"AddText\",\"mid\":7,\"startTime\":1,\"endTime\":1,\"detail\":{\"x\":10,\"y\":100,"
				+ "\"width\":120,\"height\":40,\"words\":\"Hello\",\"fontColor\":\"0x0000FF\",\"fontSize\":20}},"
				+ stroke(250, 1.5) + ",{\"order\":\"Undo\",\"startTime\":3.5,\"endTime\":3.5}]}";
		FileOutputStream out = new FileOutputStream(dir + "123.tdt");
		out.write(journal.getBytes("UTF-8"));
		out.close();
		new FileOutputStream(dir + "123.adt").close();
		// The audio file is empty, but ShadowMediaPlayer reports a 5500 ms duration for this data
		// source, so playback has a known end that the 10 s wait below runs past.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "123.adt"), new ShadowMediaPlayer.MediaInfo(5500, 0));
		Note note = new Note();
		note.setTitle("Lesson");
		// The note's fields are read as the lesson's parts: createTime names the directory,
		// dirName the journal, updateTime the audio and tags the length in milliseconds, matching
		// the files written above.
		note.setCreateTime("123");
		note.setDirName("123.tdt");
		note.setUpdateTime("123.adt");
		note.setTags("5500");
		Intent intent = new Intent().putExtra("VIDEO", note).putExtra("VIDEO_TYPE", "PERSONAL");
		VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

		// Half a second in: only the first stroke is drawn.
		playUntil(activity, 500);
		// Pixel (100,50) lies on the first stroke, which spans x from 20 to 200, and reads opaque
		// red; (100,250) lies on the second stroke and is still 0 at 500 ms.
		assertEquals(0xFFFF0000, inkAt(activity, 100, 50));
		assertEquals(0, inkAt(activity, 100, 250));
		// At 2.5 s the text note and the second stroke are there; the undo at 3.5 s takes the
		// second stroke away again.
		playUntil(activity, 2500);
		// The text command is expected to appear as the board view's first child, a TextNote
		// carrying the journal's words and colour.
		TextNote text = (TextNote) activity.boardView.getChildAt(0);
		assertEquals("Hello", text.getTextStr());
		assertEquals(0xFF0000FF, text.getColor());
		assertEquals(0xFFFF0000, inkAt(activity, 100, 250));
		playUntil(activity, 4500);
		assertEquals(0, inkAt(activity, 100, 250));
		assertEquals(0xFFFF0000, inkAt(activity, 100, 50));
		assertTrue(activity.mediaPlayer.isPlaying());
		// At the end of the audio the player stops; play starts the lesson again on a clean board.
		playUntil(activity, 10000);
		// 10 s is well past the 5500 ms audio, so the loop ends on stopRequested or on the clock,
		// and by then the player must be paused with the media player stopped.
		assertTrue(activity.isPaused && !activity.mediaPlayer.isPlaying());
		activity.overlayButton.performClick();
		playUntil(activity, 600);
		// After play restarts from the beginning, only the first stroke is due at 600 ms; the
		// board is expected to hold a single child.
		assertEquals(1, activity.boardView.getChildCount());
		assertEquals(0xFFFF0000, inkAt(activity, 100, 50));
	}

	/** A saved lesson with no strokes: its journal, its audio and its T_VIDEO row (not uploaded). */
	private static VideoPlayerActivity openLesson() throws Exception {
		AppConfig.init(Robolectric.buildActivity(Activity.class).get());
		String dir = AppConfig.getInstance().getNoteRootDir() + "321" + File.separator;
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(dir + "321.tdt");
		out.write("{\"screenWidth\":400,\"screenHeight\":300,\"Commands\":[]}".getBytes("UTF-8"));
		out.close();
		new FileOutputStream(dir + "321.adt").close();
		// The empty audio gets a 5000 ms duration here, the same length the note's tags give
		// below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "321.adt"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		// T_VIDEO is cleared before this one row is inserted, so queries by VIDEO_ID see only this
		// lesson, which starts with ISUPLOAD 0 and an empty NET_ID.
		DatabaseUtil.executeSql("delete from T_VIDEO");
		DatabaseHelper.getInstance().getDatabase().execSQL("insert into T_VIDEO(VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_VOICE,VIDEO_TEXT,"
				+ "VIDEO_FILES,USER_ID,VIDEO_TIME,KEYS,VIDEO_TYPE,VIDEO_PAGES,ISUPLOAD,ISDOWNLOAD,SCREENSHOT_S,CREATE_TIME) "
				+ "values('v321','','Lesson','321','321.tdt','321.adt','321.tdt,321.adt','7','5','math','video',1,0,1,'','321')");
		// isLoggedIn is a static, so it is set explicitly rather than left as an earlier test left
		// it.
		AppSettings.isLoggedIn = false;
		Note note = new Note();
		note.setNoteId("v321");
		note.setTitle("Lesson");
		note.setCreateTime("321");
		note.setDirName("321.tdt");
		note.setUpdateTime("321.adt");
		note.setTags("5000");
		Intent intent = new Intent().putExtra("VIDEO", note).putExtra("VIDEO_TYPE", "PERSONAL");
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
	}

	/**
	 * Opens the popup menu from the anchor view, taps one item inside it, then drains the main
	 * looper so the item's handler and any work it posted have run before the caller asserts.
	 */
	private static void menu(VideoPlayerActivity activity, int item) {
		activity.anchorView.performClick();
		assertTrue(activity.menuPopup.isShowing());
		activity.menuPopup.getContentView().findViewById(item).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls for up to 300 rounds of 20 ms, about 6 s, idling the main looper each round so posted
	 * results are delivered; the test fails if the condition still does not hold.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void menuPausesPlaysOnAndQuits() throws Exception {
		VideoPlayerActivity activity = openLesson();
		playUntil(activity, 100);
		// The same toggle item pauses on the first tap and resumes on the second, and the popup is
		// expected to close after each pick.
		menu(activity, R.id.menu_play_toggle);
		assertTrue(activity.isPaused && !activity.mediaPlayer.isPlaying());
		assertFalse(activity.menuPopup.isShowing());
		menu(activity, R.id.menu_play_toggle);
		assertTrue(!activity.isPaused && activity.mediaPlayer.isPlaying());
		menu(activity, R.id.quit_tv);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareUploadsTheLessonThenSharesItFromThePopup() throws Exception {
		// A local NoteServer is started and its base URL set as the server address; the finally
		// block stops it even when an assertion fails.
		NoteServer server = new NoteServer();
		AppSettings.serverUrl = server.getBaseUrl();
		try {
			VideoPlayerActivity activity = openLesson();
			menu(activity, R.id.share_bt);
			// Sharing uploads the lesson first, so the test polls until webUrl is set instead of
			// checking right after the tap.
			waitFor(() -> activity.webUrl != null);
			Map row = DatabaseUtil.queryMap("select ISUPLOAD,WEB_URL from T_VIDEO where VIDEO_ID='v321'");
			// A successful upload is expected to set the row's ISUPLOAD to 1 and store the WEB_URL
			// that the shared message then carries.
			assertEquals("1", row.get("ISUPLOAD"));
			assertFalse(activity.loadingDialog.isShowing());
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(R.id.share_qq).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Shared", ShadowToast.getTextOfLatestToast());
			// The share is checked through its first log line under the socialize tag, which must
			// start with the platform, the title and the stored web URL.
			assertTrue(ShadowLog.getLogsForTag("socialize").get(0).msg.startsWith("QQ: Lesson " + row.get("WEB_URL") + " "));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aFailedUploadSaysSoAndClosesItsLoading() throws Exception {
		// This address is chosen so the upload fails; the test then waits for the loading dialog
		// to be cleared to null and expects the failure toast, with ISUPLOAD left at 0.
		AppSettings.serverUrl = "http://127.0.0.1:1";
		VideoPlayerActivity activity = openLesson();
		menu(activity, R.id.share_bt);
		waitFor(() -> activity.loadingDialog == null);
		assertEquals(activity.getString(R.string.playPageMoreDialogValueShareUnableDue), ShadowToast.getTextOfLatestToast());
		assertEquals("0", DatabaseUtil.queryMap("select ISUPLOAD from T_VIDEO where VIDEO_ID='v321'").get("ISUPLOAD"));
	}

	/**
	 * Runs the main looper, which plays the steps the timeline posts, until the lesson clock (wall
	 * time since the audio started) reaches lessonMillis or the lesson stops.
	 */
	private static void playUntil(VideoPlayerActivity activity, long lessonMillis) throws InterruptedException {
		long last = System.currentTimeMillis();
		// While audioState is 0 the clock test is skipped and the loop keeps going; after that it
		// runs until lessonMillis have passed since playStartTime. Each round idles the looper by
		// the real time elapsed, so Robolectric's clock and the wall clock stay in step.
		while (!activity.stopRequested && (activity.audioState == 0 || last - activity.playStartTime < lessonMillis)) {
			Thread.sleep(10);
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
	}

	private static int inkAt(VideoPlayerActivity activity, int x, int y) {
		// The pen view is drawn into a fresh 400x300 bitmap that matches the journal's screen
		// size, so a pixel reads 0 where nothing was drawn and the ink's ARGB colour where a
		// stroke was.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		activity.penView.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}
}
