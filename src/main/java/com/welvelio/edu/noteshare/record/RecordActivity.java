/*
 * Runs a paged drawing board that takes finger and Bluetooth pen input, records audio alongside
 * the drawing, and replays a saved note's command journal onto fresh pages. onCreate picks the
 * layout, binds the views, builds the first page and creates the RecordSession. onResume attaches
 * the pen data callback. Each page is an OperateGroup shown by the ViewPager, and one shared
 * DrawView is moved onto whichever page onPageSelected finds at pageIndex. Loading a note runs
 * onReady, then loadNote, then loadNoteFile, which parses the journal, replays it into a
 * DrawingRecorder, groups the elements by page and starts page tasks. Page images are index-named
 * .pdt files in the session's record directory, and many static flags are shared with other
 * classes and reset in onDestroy.
 */
package com.welvelio.edu.noteshare.record;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.adapter.WacomPagerAdapter;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.constant.BroadcastActions;
import com.welvelio.edu.noteshare.dialog.ColorMenu;
import com.welvelio.edu.noteshare.dialog.ConfirmDialog;
import com.welvelio.edu.noteshare.dialog.InsertMenu;
import com.welvelio.edu.noteshare.dialog.NoteEditDialog;
import com.welvelio.edu.noteshare.dialog.RecordMenuPopup;
import com.welvelio.edu.noteshare.dialog.RecordModePopup;
import com.welvelio.edu.noteshare.dialog.RecordNoteDialog;
import com.welvelio.edu.noteshare.dialog.RecordToolPopup;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.fremework.NoteApplication;
import com.welvelio.edu.noteshare.pen.AtyBTScan;
import com.welvelio.edu.noteshare.pen.BluetoothPenActivity;
import com.welvelio.edu.noteshare.pen.BtConnectionManager;
import com.welvelio.edu.noteshare.pen.ConnectionStateReceiver;
import com.welvelio.edu.noteshare.pen.PenCoordinateMapper;
import com.welvelio.edu.noteshare.pen.PenDataListener;
import com.welvelio.edu.noteshare.pen.PenStateReceiver;
import com.welvelio.edu.noteshare.sync.android.StreamingListener;
import com.welvelio.edu.noteshare.sync.android.SyncStreamingService;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.smart.pen.core.listener.OnPointListener;
import com.smart.pen.core.common.SceneType;
import com.smart.pen.core.services.PenBaseService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the pager listener, the click handler for the toolbar buttons, the draw listener of
 * the shared DrawView and the dismiss listener of both save dialogs.
 */
@SuppressLint("NewApi")
public class RecordActivity extends BluetoothPenActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, DrawListener,
		DialogInterface.OnDismissListener {
	/**
	 * Read by unbindSyncService, which uses it only while syncBound is true.
	 */
	public static SyncStreamingService syncService;

	/**
	 * Set in onCreate when the launch intent's "isRamote" extra equals the string "true", and
	 * cleared in onDestroy; while set, stopRecording shows no toast.
	 */
	public static boolean isRemote;

	public static String remoteTeacherId;

	/**
	 * Read from the "isNoteRecorde" extra. In note mode the record, stop and timer views are
	 * hidden, page images are saved on every flip, and portrait layout becomes possible.
	 */
	public static boolean isNoteRecord;

	public static boolean isFourMenuActivity;

	/**
	 * Shared pen colour; onDestroy restores this near-black value, and addPageImage switches it to
	 * opaque red and paints the canvas background with it.
	 */
	public static int penColor = Color.argb(255, 11, 11, 11);

	public static int penThickness = 4;
	/**
	 * Becomes true on the first startRecording and stays true until onDestroy; the share button
	 * checks it before offering to save.
	 */
	public static boolean recordingStarted = false;
	/**
	 * True between startRecording and stopRecording; pause, back, exit and share all stop a
	 * running recording through it.
	 */
	public static boolean isRecording = false;
	public static boolean recordingActive = false;
	public static boolean isEraseMode = false;
	public static boolean pagesImported = false;
	public static boolean firstLaunch = true;

	/**
	 * Guards unbindSyncService so unbindService is called only after a successful bind.
	 */
	protected boolean syncBound;
	ViewPager pager;
	private WacomPagerAdapter pagerAdapter;
	/**
	 * Ordered OperateGroup pages, shared with the pager adapter as its page views; pageIndex
	 * selects the one in use.
	 */
	List pageList;
	ImageButton penToggleButton;
	private ImageButton toolsButton;
	ImageButton penButton;
	private ImageButton colorButton;
	ImageButton undoButton;
	ImageButton redoButton;
	private ImageButton prevPageButton;
	private ImageButton nextPageButton;
	private ImageButton recordButton;
	private ImageButton shareButton;
	private ImageButton stopButton;
	private TextView pageIndicatorText;
	private TextView timerText;
	private Button doneButton;
	View canvasBackground;
	/**
	 * Audio recorder; created in setListeners, replaced in clearNote and dropped in onDestroy.
	 */
	AudioRecorder sketchController;
	/**
	 * After loadPages, pageDataList and pageSourceList refer to the same list; addPageImage uses
	 * its size to know when the last image has been placed.
	 */
	private List pageDataList;
	List pageSourceList;
	public boolean penActive;
	// true when the portrait layout is in use
	private boolean isPortraitLayout;
	float penScaleY;
	float penScaleX;
	Bitmap cursorBitmap;
	/**
	 * Pen cursor view; each page flip detaches it from the page it sits on and forgets it.
	 */
	RecordItem penCursorView;
	PenStateReceiver penStateReceiver;
	private ConnectionStateReceiver connStateReceiver;
	PenCoordinateMapper screenMapper;
	RecordEventListener eventListener;
	boolean resumed;
	Handler penHandler;
	private Intent launchIntent;
	private RecordToolPopup penSettingsDialog;
	private ColorMenu colorMenu;
	private RecordModePopup thicknessPopup;
	private RecordMenuPopup recordMenu;
	private JSONArray commandsJson;
	private DrawingRecorder commandPlayer;
	private int penColorValue;
	private int penThicknessValue;
	private Note noteBean;
	private String notePagePath;
	private int maxPageIndex;
	/**
	 * Per-page image source paths; loadPages pre-fills one empty entry for each page before
	 * pageIndex, and exportPageImages copies entry i to i.pdt.
	 */
	ArrayList pageFileNames;
	private LinearLayout keyboardHideLayout;
	private RecordNoteDialog noteDialog;
	private NoteEditDialog saveDialog;
	AppConfig noteManager;
	boolean isDestroyed;
	/**
	 * Starts at -1 so the pre-increment in the first addPage puts the first page at index 0.
	 */
	public int pageIndex = -1;
	OperateGroup currentPage = null;
	/**
	 * The one DrawView used for all drawing; it is taken off the old page on a flip and added to
	 * the new one in onPageSelected.
	 */
	public DrawView penPageView = null;
	/**
	 * Number of imported images already placed by addPageImage; reset to 0 after the last one.
	 */
	int pendingPageCount = 0;
	/**
	 * True while a save dialog is open, from the share click until onDismiss.
	 */
	boolean isImporting = false;
	private InsertMenu insertMenu = null;
	/**
	 * Message codes handled through uiHandler. The derived ones work out to 91, 92 and 93, and 101
	 * to 105, so they do not collide with 107 and 108.
	 */
	public final int msgHideLoading = 70;
	public final int msgRecordSaved = 80;
	public final int msgNothingToUndo = 90;
	public final int msgUndone = msgNothingToUndo + 1;
	public final int msgActionAdded = msgNothingToUndo + 2;
	public final int msgRedone = msgNothingToUndo + 3;
	public final int msgSaveFailed = 100;
	public final int msgImageLoadFailed = msgSaveFailed + 1;
	public final int msgPageExportFailed = msgSaveFailed + 2;
	public final int msgImageReady = msgSaveFailed + 3;
	public final int msgPageImageReady = msgSaveFailed + 4;
	public final int msgImageFileReady = msgSaveFailed + 5;
	public final int msgImportPage = 107;
	public final int msgImageNotFound = 108;
	public final int msgPageReady = 200;
	public final int msgNoteSaved = 201;
	public final int msgError = 202;
	/**
	 * Acquired in onResume and released in onPause, so the screen stays on only while the board is
	 * in front.
	 */
	private PowerManager.WakeLock wakeLock = null;
	protected ArrayList commandList = null;
	private boolean isLoadingNote = false;
	/**
	 * Replayed elements split by page: entry i holds the PageElements whose page index is i.
	 */
	private ArrayList pageCommandLists = new ArrayList();
	/**
	 * Limits the msgError report to the first failing journal command.
	 */
	private boolean showErrorOnce = true;
	private boolean isPenMode = true;
	/**
	 * Maps each image mid to the full .pdt path inside the note's own directory; it is filled
	 * before the matching AddImage command is applied.
	 */
	private HashMap imagePathMap;
	private String noteDir;
	private int currentMid;
	/**
	 * Element type used during replay: 10 for Pencil strokes and 11 for Rubber strokes.
	 */
	private int drawType;
	/**
	 * Screen size stored in the journal; parseNoteJson swaps the two values when needed so that
	 * width is at least height.
	 */
	private int screenWidth;
	private int screenHeight;
	Handler uiHandler = new RecordActivityHandler(this);
	Runnable timerTask = new ElapsedTimeUpdater(this);
	PenDataListener penStateListener = new PenDataHandler(this);
	private ServiceConnection syncConnection = new SyncServiceConnection(this);
	/**
	 * The pen service as read at construction; registerPenCallback reads it again, since a pen
	 * connected from this board binds it later.
	 */
	PenBaseService penService3 = NoteApplication.getPenConnection().getPenService();
	OnPointListener penCallback = new PointCallback(this);

	/**
	 * Dims a disabled button to alpha 100 of 255. The previous-page button depends only on
	 * pageIndex, and undo and redo depend on the current page's undo count and redo flag, so
	 * currentPage must be set before this runs.
	 */
	private void updateButtonStates() {
		if (pageIndex == 0) {
			prevPageButton.getBackground().setAlpha(100);
			prevPageButton.setEnabled(false);
		} else {
			prevPageButton.getBackground().setAlpha(255);
			prevPageButton.setEnabled(true);
		}
		if (currentPage.undoCount > 0) {
			undoButton.setEnabled(true);
			undoButton.getBackground().setAlpha(255);
		} else {
			undoButton.setEnabled(false);
			undoButton.getBackground().setAlpha(100);
		}
		if (currentPage.canRedo) {
			redoButton.setEnabled(true);
			redoButton.getBackground().setAlpha(255);
		} else {
			redoButton.setEnabled(false);
			redoButton.getBackground().setAlpha(100);
		}
	}

	/**
	 * Turning the pen off also puts the page in operate mode 10 and hides the cursor; turning it
	 * on changes only the flag and the two icons.
	 */
	private void togglePenMode() {

		if (this.penActive) {
			this.penToggleButton.setBackgroundResource(R.drawable.button_off);
			this.penButton.setBackgroundResource(R.drawable.sys_hand_mode);
			this.currentPage.setOperate(10);
			this.penActive = false;
			hideCursor();
		} else {
			this.penToggleButton.setBackgroundResource(R.drawable.button_on);
			this.penButton.setBackgroundResource(R.drawable.sys_handpen_mode);
			this.penActive = true;
		}

	}

	/**
	 * Acts only while the share button is hidden: it brings share back and hides stop.
	 */
	final void showRecordButton() {
		if (this.shareButton.getVisibility() == View.GONE) {
			this.shareButton.setVisibility(View.VISIBLE);
			this.stopButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a message through penHandler and builds thumbnails on a separate thread, so the UI
	 * thread is not held up.
	 */
	private void startSync() {
		this.penHandler.post(new ShowMessageTask(this));
		new Thread(new ThumbnailTask(this)).start();
	}

	/**
	 * Copies each page source to the record directory as an index-named file, for example entry 2
	 * to "2.pdt". A page whose file already exists is skipped, so images saved earlier are kept.
	 */
	final void exportPageImages() {
		for (int i = 0; i < this.pageFileNames.size(); i++) {
			String targetFile = new StringBuilder(String
					.valueOf(RecordSession.getInstance().getRecordDir()))
					.append(i).append(".pdt").toString();
			if (!new File(targetFile).exists()) {
				String fullPath = (String) this.pageFileNames.get(i);
				com.welvelio.edu.noteshare.util.BitmapUtils.copyFile(fullPath,
						targetFile);
			}
		}
	}

	/**
	 * Walks back from pageIndex to page 0 one page at a time. Each step logs a flip of -1 and
	 * redraws that page's replayed elements; from page 3 this takes three steps, covering pages 2,
	 * 1 and 0.
	 */
	private void undoAllPages() {
		// pageCount is read once, so decrementing pageIndex inside the loop does not shorten the
		// loop.
		for (int i = 0, pageCount = this.pageIndex; i < pageCount; i++) {
			RecordSession.getInstance().recordFlipPage(-1);
			this.pageIndex--;
			if (this.pageIndex < this.pageCommandLists.size()) {
				ArrayList commandList = (ArrayList) this.pageCommandLists
						.get(this.pageIndex);
				if (commandList != null) {
					((OperateGroup) this.pageList.get(this.pageIndex)).pageDrawer
							.redrawList(this.penPageView, commandList);
				}
			}
		}
	}

	/**
	 * Runs SaveRecordTask on a new thread, off the UI thread.
	 */
	final void startWorker() {
		new Thread(new SaveRecordTask(this)).start();
		return;
	}

	/**
	 * Redraws only when replay produced a list for this index; pages added after a load have none.
	 */
	final void redrawCurrentPage() {
		if (this.pageIndex < this.pageCommandLists.size()) {
			ArrayList commandList = (ArrayList) this.pageCommandLists
					.get(this.pageIndex);
			if (commandList != null) {
				((OperateGroup) this.pageList.get(this.pageIndex)).pageDrawer
						.redrawList(this.penPageView, commandList);
			}
		}
	}

	// replays the saved note that was passed in with the launch intent
	private void loadNote() {
		// Without a noteBean there is nothing to replay and the board stays empty.
		if (this.noteBean != null) {
			this.isLoadingNote = true;
			// Directory of the stored note (root plus creation time); its page images and AddImage
			// sources are read from here.
			this.notePagePath = this.noteManager.getNoteRootDir()
					+ this.noteBean.getCreateTime() + File.separator;
			// In note mode the stored page images are copied into the session first, so the
			// replayed pages start from their saved pictures.
			if (isNoteRecord) {
				copyNotePages();
			}
			loadNoteFile(this.noteBean);
			return;
		}
	}

	/**
	 * Copies i.pdt from the note directory to the record directory for every page index from 0 to
	 * the note's page count minus one.
	 */
	private void copyNotePages() {
		int pageTotal = this.noteBean.getPageCount();
		for (int i = 0; i < pageTotal; i++) {
			com.welvelio.edu.noteshare.util.BitmapUtils.copyFile(
					this.notePagePath + i + ".pdt", RecordSession.getInstance()
							.getRecordDir() + i + ".pdt");
		}
	}

	/**
	 * The loop below runs up to and including maxPageIndex, so a count of 2 gives three lists, for
	 * pages 0, 1 and 2. Each pass scans the whole element list.
	 */
	private void buildPageLists() {
		this.maxPageIndex = this.commandPlayer.getPageCount();
		// group the replayed elements by the page they belong to
		for (int i = 0; i <= this.maxPageIndex; i++) {
			ArrayList pageCommandList = new ArrayList();
			for (int j = 0; j < this.commandList.size(); j++) {
				PageElement cmd = (PageElement) this.commandList.get(j);
				if (cmd.getPageIndex() == i) {
					pageCommandList.add(cmd);
				}
			}
			this.pageCommandLists.add(pageCommandList);
		}
		// With a single page, msgPageReady is posted at once. With more pages, one AppendPageTask is
		// started for each page after the first.
		for (int i = 0; i < this.pageCommandLists.size(); i++) {
			if (i > 0) {
				// For example, three page lists start two AppendPageTasks, one for each page after
				// the first.
				new Thread(new AppendPageTask(this)).start();
			}
			if (this.pageCommandLists.size() == 1) {
				this.uiHandler.sendEmptyMessage(this.msgPageReady);
			}
		}
	}

	/**
	 * Reads the pen service again, because it may have been bound after construction. The scene
	 * type follows the layout: A5 in portrait, A5_horizontal in landscape.
	 */
	private void registerPenCallback() {
		this.penService3 = NoteApplication.getPenConnection().getPenService();
		if (this.penService3 != null) {
			this.penService3.setOnPointListener(this.penCallback);
			if (this.isPortraitLayout)
				this.penService3.setSceneType(SceneType.A5);
			else
				this.penService3.setSceneType(SceneType.A5_horizontal);
		}
	}

	/**
	 * Returns the same bitmap when it already has the requested size; otherwise returns a new
	 * filtered, scaled copy. A 60×60 source asked for 30×30 gets a scale of 0.5 on both axes.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if ((w == width) && (h == height))
			return bitmap;
		else {
			float scaleWidth = ((float) width / w);
			float scaleHeight = ((float) height / h);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
					true);
		}
	}

	/**
	 * Shows the loading dialog before the ImportImageTask thread starts, so the import runs behind
	 * it.
	 */
	private void startImport(Intent data) {
		showLoading(R.string.wait_for_exporting_image, new boolean[0]);
		new Thread(new ImportImageTask(this, data)).start();
	}

	/**
	 * Places the image whose path is in msg.obj on the current page under a new mid. If images
	 * remain, it appends the next page; after the last one it switches to operate mode 1, turns
	 * the pen red and flips back to the first page. With three images, pageSize is 2: the first
	 * two calls append pages, and the third steps back twice and resets the counter.
	 */
	synchronized void addPageImage(Message msg) {
		String pagePath = (String) msg.obj;
		String baseName = RecordSession.getInstance().getBaseName();
		int mid = RecordSession.getInstance().nextMid();
		this.currentPage.addImage(this.pager, pagePath, baseName, mid);
		this.currentPage.finishImage();
		// The count is read before it is incremented, so the comparison uses the number of images
		// placed before this one.
		int pageCount = this.pendingPageCount;
		this.pendingPageCount = (pageCount + 1);
		int pageSize = this.pageDataList.size() - 1;
		if (pageCount < pageSize) {
			appendPage();
		}
		if (pageCount >= pageSize) {
			this.currentPage.setOperate(1);
			penColor = Color.argb(255, 255, 0, 0);
			this.canvasBackground.setBackgroundColor(penColor);
			for (int i = 0; i < pageSize; i++) {
				previousPage();
			}
			this.pendingPageCount = 0;
			dismissLoading();
		}
		return;
	}

	/**
	 * Reads the whole journal file, named by the note's dirName, inside the note directory.
	 * noteDir and imagePathMap are set before parsing because preprocessCommand fills the map from
	 * noteDir. Any failure is printed and the load stops.
	 */
	private void loadNoteFile(Note note) {
		FileInputStream is;
		try {
			is = new FileInputStream(this.noteManager.getNoteRootDir()
					+ note.getCreateTime() + File.separator
					+ note.getDirName());
			// The buffer is sized from available() and filled by a single read call.
			int len = is.available();
			byte[] buffer = new byte[len];
			is.read(buffer);
			// The bytes are decoded with the platform default charset.
			String result = new String(buffer);
			is.close();
			imagePathMap = new HashMap();
			noteDir = this.noteManager.getNoteRootDir() + note.getCreateTime()
					+ File.separator;
			JSONObject root = new JSONObject(result);
			this.commandList = parseNoteJson(root);
			buildPageLists();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one journal command to commandPlayer. The first exception is reported to the UI as
	 * msgError; later ones are only printed, and replay goes on with the next command.
	 */
	private void applyCommand(String type, JSONObject cmd) {
		try {
			// Any command that carries a mid passes it to the session's mid counter, so mids given
			// out after the load follow on from the journal's mids.
			if (cmd.has("mid")) {
				RecordSession.getInstance().setMidCounter(cmd.getInt("mid"));
			}
			if ("NewPage".equals(type)) {
				// A new page is a forward flip by one plus a higher page count.
				this.commandPlayer.flipPage(1);
				this.commandPlayer.incrementPage();
			} else if ("FlipPage".equals(type)) {
				JSONObject detail = cmd.getJSONObject("detail");
				int offset = detail.getInt("offset");
				this.commandPlayer.flipPage(offset);
			} else if ("Cbackground".equals(type)) {
				JSONObject detail = cmd.getJSONObject("detail");
				int type2 = detail.getInt("cBackground");
				// The background change goes straight to currentPage rather than through
				// commandPlayer.
				this.currentPage.changeBackground(type2, false, true);
			} else if ("Pencil".equals(type) || "Rubber".equals(type)) {
				JSONObject detail = cmd.getJSONObject("detail");
				currentMid = cmd.getInt("mid");
				// The stroke colour is stored as a hex string and converted to an int colour.
				penColorValue = com.welvelio.edu.noteshare.util.HexUtils
						.hexStringToInt(detail.getString("color"));
				if ("Pencil".equals(type)) {
					drawType = 10;
				} else {
					drawType = 11;
				}
				penThicknessValue = detail.getInt("thickness");
				JSONArray data = detail.getJSONArray("data");
				int dataSize = data.length();
				// The first point opens the stroke with colour, thickness, mid and type; the last
				// point is added and then ends the stroke; the points between are only added. A
				// one-point stroke reaches only startStroke, because the first branch is tested
				// first.
				for (int i = 0; i < dataSize; i++) {
					JSONObject ptCmd = data.getJSONObject(i);
					if (i == 0) {
						this.commandPlayer
								.startStroke((float) ptCmd.getDouble("x"),
										(float) ptCmd.getDouble("y"),
										penColorValue, penThicknessValue,
										currentMid, drawType);
					} else if (i == dataSize - 1) {
						this.commandPlayer.addPoint(
								(float) ptCmd.getDouble("x"),
								(float) ptCmd.getDouble("y"), drawType);
						this.commandPlayer.endStroke(drawType);
					} else {
						this.commandPlayer.addPoint(
								(float) ptCmd.getDouble("x"),
								(float) ptCmd.getDouble("y"), drawType);
					}
				}
			} else if ("Undo".equals(type)) {
				this.commandPlayer.undoStroke();
			} else if ("Redo".equals(type)) {
				this.commandPlayer.redoStroke();
			} else if ("AddImage".equals(type)) {
				currentMid = cmd.getInt("mid");
				JSONObject detail = cmd.getJSONObject("detail");
				// Journal sources name .png files, while the session stores .pdt files; for
				// example, "3.png" becomes "3.pdt". The file is copied into the record directory
				// before the element is added.
				String imageFile = detail.getString("source").replace(".png",
						".pdt");
				String fullPath = this.notePagePath + imageFile;
				String targetFile = RecordSession.getInstance().getRecordDir()
						+ imageFile;
				com.welvelio.edu.noteshare.util.BitmapUtils.copyFile(fullPath,
						targetFile);
				this.commandPlayer.addImageElement(this,
						(String) imagePathMap.get(Integer.valueOf(currentMid)),
						imageFile, currentMid);
			} else if ("DeleteImage".equals(type)) {
				// Delete, move, scale and rotate commands act on elements already replayed; move,
				// scale and rotate are given the whole command object.
				this.commandPlayer.removeElement(cmd.getInt("mid"));
			} else if ("MoveImage".equals(type)) {
				this.commandPlayer.updateElementPosition(cmd);
			} else if ("ScaleImage".equals(type)) {
				this.commandPlayer.applyScale(cmd);
			} else if ("RotateImage".equals(type)) {
				this.commandPlayer.applyRotation(cmd);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.showErrorOnce) {
				this.uiHandler.sendEmptyMessage(this.msgError);
				this.showErrorOnce = false;
			}
		}
	}

	/**
	 * Creates a fresh DrawingRecorder, reads the optional screen size, lets the session reset the
	 * command times, clears the old page lists, then preprocesses and applies each command in
	 * journal order. It returns the recorder's elements, or null on a JSONException.
	 */
	private ArrayList parseNoteJson(JSONObject root) {
		try {
			this.commandPlayer = new DrawingRecorder();
			this.commandsJson = root.getJSONArray("Commands");
			if (root.has("screenWidth")) {
				screenWidth = root.getInt("screenWidth");
			}
			if (root.has("screenHeight")) {
				screenHeight = root.getInt("screenHeight");
			}
			// Swaps the values so that width is the longer side; for example, 800×1280 is stored
			// as 1280×800.
			if (screenHeight > screenWidth) {
				int tmp = screenWidth;
				screenWidth = screenHeight;
				screenHeight = tmp;
			}
			JSONArray cmds = RecordSession.getInstance().resetTimes(
					this.commandsJson);
			this.prepareReplay();
			int cmdSize = cmds.length();
			for (int i = 0; i < cmdSize; i++) {
				JSONObject cmd = cmds.getJSONObject(i);
				String type = cmd.getString("order");
				preprocessCommand(cmd, type);
				applyCommand(type, cmd);
			}
			return commandPlayer.elements;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// replay starts with no page lists left from an earlier load
	private void prepareReplay() {
		this.pageCommandLists.clear();
	}

	// AddImage replay looks up the full path of each image by its mid
	private void preprocessCommand(JSONObject cmd, String type) throws JSONException {
		if ("AddImage".equals(type)) {
			imagePathMap.put(Integer.valueOf(cmd.getInt("mid")), noteDir
					+ cmd.getJSONObject("detail").getString("source").replace(".png", ".pdt"));
		}
	}

	private void bindSyncService(Intent intent) {
		// The sync service is bound only in sync-pen mode; syncConnection handles the connection.
		if (AppSettings.syncPenMode) {
			Intent service = new Intent(this, SyncStreamingService.class);
			bindService(service, this.syncConnection, BIND_AUTO_CREATE);
		}
	}

	/**
	 * Writes the view's current picture to the record directory as pageNo.pdt, as a PNG at quality
	 * 100. The copied bitmap is recycled in finally.
	 */
	final void savePageImage(View view, int pageNo) {
		// A page waiting for its layout (a picture just added) is saved once it is laid out.
		if (view.isLayoutRequested()) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					new PageImageLayoutListener(this, view, pageNo));
			return;
		}
		Bitmap bitmap = null;
		try {
			// The cache is copied before it is disabled, because disabling it drops the cached
			// picture.
			view.setDrawingCacheEnabled(true);
			Bitmap rawBitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false);
			bitmap = Bitmap.createBitmap(rawBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			String path = RecordSession.getInstance().getRecordDir()
					+ pageNo + ".pdt";
			FileOutputStream outStream = new FileOutputStream(path);
			if (outStream != null) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				outStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Used for remote sessions: sets the current user to a NoteDetail with the given id, adds a
	 * blank note, and creates a new RecordSession instance, which replaces the one made earlier in
	 * onCreate.
	 */
	private void createNewNote(String stringExtra) {
		FileUtils.initActivity(this);
		NoteDetail book = new NoteDetail();
		book.setId(stringExtra);
		this.noteManager.setCurrentUser(book);
		Note note = new Note();
		note.setUploader("");
		note.setLanguage("");
		this.noteManager.addNote(note);
		RecordSession.createInstance();
	}

	/**
	 * Must run after setContentView in applyOrientation, because the ids are looked up in that
	 * layout.
	 */
	private void bindViews() {
		this.keyboardHideLayout = (LinearLayout) findViewById(R.id.rl_hide_keybroad);
		this.keyboardHideLayout.setOnClickListener(this);
		this.toolsButton = (ImageButton) findViewById(R.id.tools_menu);
		this.penToggleButton = (ImageButton) findViewById(R.id.tool_pen_toggle);
		this.penButton = (ImageButton) findViewById(R.id.tool_pen);
		this.colorButton = (ImageButton) findViewById(R.id.tool_color);
		this.undoButton = (ImageButton) findViewById(R.id.tool_undo);
		this.redoButton = (ImageButton) findViewById(R.id.tool_redo);
		// Outside portrait note mode, the two arrow views swap roles, so the next_page view acts
		// as the previous-page button; onClick applies the same swap.
		if ((isNoteRecord) && (AppSettings.portraitMode)) {
			this.nextPageButton = (ImageButton) findViewById(R.id.next_page);
			this.prevPageButton = (ImageButton) findViewById(R.id.prev_page);
		} else {
			this.prevPageButton = ((ImageButton) findViewById(R.id.next_page));
			this.nextPageButton = ((ImageButton) findViewById(R.id.prev_page));
		}
		this.pageIndicatorText = ((TextView) findViewById(R.id.page_num_text));
		this.shareButton = ((ImageButton) findViewById(R.id.tool_share));
		this.recordButton = ((ImageButton) findViewById(R.id.tool_record));
		this.timerText = ((TextView) findViewById(R.id.timer_text));
		this.stopButton = ((ImageButton) findViewById(R.id.tool_stop));
		// Note mode shows share and hides the recording controls, which then get no click
		// listener.
		if (isNoteRecord) {
			this.shareButton.setVisibility(View.VISIBLE);
			this.timerText.setVisibility(View.GONE);
			this.recordButton.setVisibility(View.GONE);
			this.stopButton.setVisibility(View.GONE);
		} else {
			this.stopButton.setOnClickListener(this);
			this.recordButton.setOnClickListener(this);
		}
		this.doneButton = ((Button) findViewById(R.id.exit_button));
		this.canvasBackground = findViewById(R.id.canvas_background);
		this.pager = ((ViewPager) findViewById(R.id.page_view_pager));
	}

	/**
	 * Needs the views from bindViews. It also creates the first AudioRecorder, so recording calls
	 * made before this runs have no recorder.
	 */
	private void setListeners() {
		this.penToggleButton.setOnClickListener(this);
		this.toolsButton.setOnClickListener(this);
		this.penButton.setOnClickListener(this);
		this.colorButton.setOnClickListener(this);
		this.undoButton.setOnClickListener(this);
		this.redoButton.setOnClickListener(this);
		this.doneButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.prevPageButton.setOnClickListener(this);
		this.nextPageButton.setOnClickListener(this);
		this.sketchController = new AudioRecorder();
		this.pager.setOnPageChangeListener(this);
		this.pager.setOnTouchListener(new PagerTouchListener(this));
	}

	/**
	 * Pen-state and connection-state broadcasts each get their own receiver; both are removed
	 * again in onDestroy.
	 */
	private void registerReceivers() {
		this.penStateReceiver = new PenStateReceiver();
		IntentFilter intentFilter = new IntentFilter(BroadcastActions.PEN_STATE);
		registerReceiver(this.penStateReceiver, intentFilter);
		this.penStateReceiver.setListener(new PenReceiverCallback(this));
		this.connStateReceiver = new ConnectionStateReceiver();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.welvelio.edu.noteshare.newpen.NorPenStateReceiver.CONN_STATE");
		registerReceiver(this.connStateReceiver, filter2);
		this.connStateReceiver.setCallback(new ConnStateCallback(this));
	}

	// unregister both receiver
	private void unregisterReceivers() {

		if (this.penStateReceiver != null) {

			unregisterReceiver(this.penStateReceiver);
			this.penStateReceiver = null;

		}
		if (this.connStateReceiver != null) {

			unregisterReceiver(this.connStateReceiver);
			this.connStateReceiver = null;

		}

	}

	// landscape or portrait
	private void applyOrientation() {
		// Only a note record with the portrait setting runs in portrait. Everything else is locked
		// to landscape. isPortraitLayout follows this choice and is used by the pen scene and the
		// screen mapping.
		if (isNoteRecord && AppSettings.portraitMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.record_drawing_layout_p);
			this.isPortraitLayout = true;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.record_drawing_layout);
			this.isPortraitLayout = false;
		}
	}

	/**
	 * Chooses the mapper bounds by layout and pen mode. Portrait sync mode scales the stored
	 * screen size by 1/1.65 and 1.55, so 1280×800 becomes 775×1240; every other case uses
	 * penScaleX and penScaleY.
	 */
	final void updateScreenMapping() {
		int scaleWidth = this.noteManager.getScreenWidth();
		int scaleHeight = this.noteManager.getScreenHeight();
		if (this.isPortraitLayout) {
			if (AppSettings.syncPenMode) {
				this.screenMapper.setBounds(120.0F, 12600.0F, 21300.0F, 120.0F);
				this.screenMapper.updateScale((int) (scaleWidth / 1.65),
						(int) (scaleHeight * 1.55));
			} else {
				this.screenMapper.setBounds(-5070.0F, 336.0F, 5218.0F, 14004.0F);
				this.screenMapper.updateScale(this.penScaleX, this.penScaleY);
			}
		} else {
			if (AppSettings.syncPenMode) {
				this.screenMapper.setBounds(120.0F, 120.0F, 21300.0F, 14600.0F);
			} else {
				this.screenMapper
						.setBounds(5200.0F, 100.0F, -5011.0F, 13777.0F);
			}
			this.screenMapper.updateScale(this.penScaleX, this.penScaleY);
		}
	}

	/**
	 * If the pen service is already bound, the scan opens after 500 ms; otherwise
	 * RetryPenServiceTask runs after 1000 ms with the same address.
	 */
	@Override
	protected void startServiceWhenReady(String macAddress) {
		if (NoteApplication.getPenConnection().getPenService() != null) {
			this.handler.postDelayed(new OpenPenScanTask(this), 500L);
		} else {
			this.handler.postDelayed(new RetryPenServiceTask(this, macAddress), 1000L);
		}
	}

	/**
	 * Starts SavePageImageThread, pre-fills pageFileNames for the pages before pageIndex, shows
	 * the loading dialog and exports the given pages on a background thread.
	 */
	public synchronized void loadPages(List pageSourceList) {
		new SavePageImageThread(this).start();
		this.pageFileNames = new ArrayList();
		for (int i = 0; i < this.pageIndex; i++) {
			this.pageFileNames.add("");
		}
		showLoading(R.string.wait_for_exporting_image, new boolean[0]);
		this.pageDataList = this.pageSourceList = pageSourceList;
		int pageCount = pageSourceList.size();
		new Thread(new ExportPagesTask(this, pageCount, pageSourceList)).start();
	}

	/**
	 * The new page takes the current page's background (1 when there is none) and is inserted just
	 * after the current one. Undo and redo are disabled for the empty page, and PageLayoutListener
	 * handles the next layout pass.
	 */
	void addPage() {
		int type = 1;
		if (this.currentPage != null) {
			type = this.currentPage.getBackgroundOrder();
		}
		this.currentPage = new OperateGroup(this, this.uiHandler);
		this.currentPage.changeBackground(type, false, true);
		this.pageList.add(++this.pageIndex, this.currentPage);
		// Inserting in the middle shifts later page files. With four pages and index 1, the new
		// page goes in at 2, then 3.pdt becomes 4.pdt and 2.pdt becomes 3.pdt. Going from the
		// highest index down avoids renaming onto a file that has not moved yet.
		if (this.pageIndex != this.pageList.size() - 1) {
			this.pager.removeAllViews();
			// The page images are named by index, so those of the later pages move up by one.
			String dir = RecordSession.getInstance().getRecordDir();
			for (int i = this.pageList.size() - 2; i >= this.pageIndex; i--)
				new File(dir + i + ".pdt").renameTo(new File(dir + (i + 1) + ".pdt"));
		}
		this.pagerAdapter.notifyDataSetChanged();
		this.currentPage.initPage();
		this.undoButton.setEnabled(false);
		this.undoButton.getBackground().setAlpha(100);
		this.redoButton.setEnabled(false);
		this.redoButton.getBackground().setAlpha(100);
		this.pager.getViewTreeObserver().addOnGlobalLayoutListener(
				new PageLayoutListener(this));
	}

	/**
	 * Clears the session timestamps, redraws each page's strokes, resets the current undo count,
	 * stops the timer at 00:00, zeroes the elapsed time, returns to page 0, and replaces the audio
	 * recorder after clearing its files. Any exception is printed and the remaining steps are
	 * skipped.
	 */
	public void clearNote() {
		try {
			RecordSession.getInstance().clearTimestamps();
			for (int i = 0; i < this.pageList.size(); i++) {
				((OperateGroup) this.pageList.get(i)).pageDrawer.redrawStrokes(this.penPageView);
			}
			this.currentPage.undoCount = 0;
			updateButtonStates();
			this.penPageView.alwaysRedraw = false;

			isRecording = false;
			this.handler.removeCallbacks(this.timerTask);
			this.timerText.setText("00:00");

			RecordSession.getInstance().setElapsedTime(0L);

			// The pages and their journal stay; the board goes back to the first page.
			while (this.pageIndex > 0)
				previousPage();
			updatePageIndicator();
			this.sketchController.clearFiles();

			this.sketchController.stopRecording();

			this.sketchController = null;
			if (this.sketchController == null)
				this.sketchController = new AudioRecorder();
			this.pagerAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * accumulateElapsed adds this run to the session total, so the next start continues the timer
	 * from there. The toast is shown only for a local recording outside note mode.
	 */
	public synchronized void stopRecording() {
		this.recordButton.setBackgroundResource(R.drawable.rec_record);
		this.sketchController.stopRecording();
		RecordSession.getInstance().accumulateElapsed();
		recordingActive = false;
		isRecording = false;
		RecordSession.getInstance().setUseWallClock(isRecording);

		this.handler.removeCallbacks(this.timerTask);
		if ((!isRemote) && (!isNoteRecord)) {
			String warningMessage = this.resources.getString(
					R.string.recording_stopped);
			showToast(warningMessage);
		}
		stopAnimation(this.recordButton);
	}

	/**
	 * Stores the start time, then schedules the first timer tick one second later; updateTimer
	 * adds the time since this start to the accumulated total.
	 */
	public synchronized void startRecording() {

		recordingActive = true;

		this.recordButton.setBackgroundResource(R.drawable.rec_stop);

		this.sketchController.startRecording();
		RecordSession.getInstance().setRecordStart(
				com.welvelio.edu.noteshare.util.DateUtils.getCurrentTimeMillis());
		recordingStarted = true;
		isRecording = true;
		RecordSession.getInstance().setUseWallClock(isRecording);
		this.handler.postDelayed(this.timerTask, 1000L);
		startBlinkAnimation(this.recordButton, 1000);
	}

	/**
	 * In note mode the current page image is saved first. An existing note that was opened for
	 * editing is marked as edited and walked back to page 0, and then msgNoteSaved is sent.
	 */
	public synchronized void saveNote() {
		if (!isNoteRecord) {
			showLoading(R.string.saving_your_creation, new boolean[0]);
		} else {
			showLoading(R.string.saving_your_note, new boolean[0]);
			savePageImage(this.currentPage, this.pageIndex);
		}

		if ((this.noteBean != null) && (isNoteRecord)) {

			AppSettings.noteEdited = true;
			AppSettings.editedNote = this.noteBean;
			undoAllPages();

		}
		this.uiHandler.sendEmptyMessage(this.msgNoteSaved);

		return;
	}

	/**
	 * Detaches the cursor and, in note mode, saves the page image. On page 0 nothing moves;
	 * otherwise pageIndex is lowered before setCurrentItem, so onPageSelected finds the new page,
	 * and a flip of -1 is logged.
	 */
	public synchronized void previousPage() {
		if ((this.penCursorView != null)
				&& (this.penCursorView.getParent() != null)) {
			this.currentPage.removeView(this.penCursorView);
			this.penCursorView = null;
		}
		if (isNoteRecord) {
			savePageImage(this.currentPage, this.pageIndex);
		}
		if (this.pageIndex < 1) {
			this.pageIndex = 0;
		} else {
			this.pageIndex -= 1;
			this.currentPage.removeView(this.penPageView);
			this.pager.setCurrentItem(this.pageIndex);
			RecordSession.getInstance().recordFlipPage(-1);
		}

		return;
	}

	/**
	 * On the last page a new page is appended; the first page's screenshot is saved once, the
	 * first time the board leaves page 0 this way. Otherwise the board moves forward and logs a
	 * flip of +1.
	 */
	public synchronized void nextPage() {
		if ((this.penCursorView != null)
				&& (this.penCursorView.getParent() != null)) {
			this.currentPage.removeView(this.penCursorView);
			this.penCursorView = null;
		}
		if (isNoteRecord) {
			savePageImage(this.currentPage, this.pageIndex);
		}
		if (this.pageIndex >= this.pageList.size() - 1) {
			if ((this.pageIndex == 0)
					&& (!RecordSession.getInstance().isScreenshotSaved())) {
				RecordSession.getInstance().saveScreenshot(this.currentPage);
			}
			appendPage();
		} else {
			this.pageIndex += 1;
			this.currentPage.removeView(this.penPageView);
			this.pager.setCurrentItem(this.pageIndex);
			RecordSession.getInstance().recordFlipPage(1);
		}

		return;
	}

	/**
	 * The shared DrawView must leave the old page before addPage changes currentPage, or it would
	 * stay attached there.
	 */
	public synchronized void appendPage() {
		this.currentPage.removeView(this.penPageView);

		addPage();

		// No smooth scroll: a flip right after it would end the scroll on this page.
		this.pager.setCurrentItem(this.pageIndex, false);
		// Logs the page that was left; for example, appending after page 0 logs 0.
		RecordSession.getInstance().recordNewPage(this.pageIndex - 1);
	}

	/**
	 * Result 100 starts a sync, 200 is the Bluetooth enable request and 201 imports an image. A
	 * refused enable request shows a toast; other refused results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:

				startSync();
				break;
			case 200:
				if (super.delayReached == true) {
					Intent scanIntent = new Intent(this, AtyBTScan.class);
					// Landscape is reported except in portrait note mode, matching
					// applyOrientation.
					scanIntent.putExtra("isLandScape",
							!isNoteRecord || !AppSettings.portraitMode ? true : false);
					startActivity(scanIntent);
					break;
				}
				startPenService();
				break;
			case 201:
				startImport(data);
				break;

			}

		} else if (requestCode == 200) {
			showToast(R.string.hand_bluetooth_not_enabled);
		}

	}

	/**
	 * hideCursor runs after every click except two early returns: a record click rejected by
	 * ClickGuard, and share before any recording has been made.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_hide_keybroad: {
			InputMethodManager mManager = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);

			mManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
			break;

		case R.id.tool_pen_toggle:

			// Without a connected pen, Bluetooth is requested first (result 200). Once it is on,
			// the scan screen opens when delayReached is set; otherwise the pen service is started
			// directly.
			if (AppSettings.penConnected) {
				togglePenMode();
			} else {
				if (!super.bluetoothAdapter.isEnabled()) {
					Intent enableBtIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent, 200);
				} else {
					if (super.delayReached == true) {
						Intent scanIntent = new Intent(this, AtyBTScan.class);

						scanIntent
								.putExtra(
										"isLandScape",
										!isNoteRecord || !AppSettings.portraitMode ? true
												: false);
						startActivity(scanIntent);
					} else {
						startPenService();
					}
				}
			}

			break;

		case R.id.tool_pen:
			if (this.penSettingsDialog == null)
				this.penSettingsDialog = ( new RecordToolPopup(this, this.penButton) );
			this.penSettingsDialog.showAtAnchor(v, this.currentPage);
			break;
		case R.id.tools_menu:
			if (this.colorMenu == null)
				this.colorMenu = new ColorMenu(this, this.uiHandler);
			this.colorMenu.showAt(v);
			break;
		case R.id.tool_color:
			if (this.thicknessPopup == null)
				this.thicknessPopup = new RecordModePopup(this);
			// The popup opens with the current pen colour, and the page is put in operate mode 10.
			this.thicknessPopup.showAt(this.colorButton, penColor);
			this.currentPage.setOperate(10);
			break;

		case R.id.tool_undo:
			currentPage.undo();
			break;
		case R.id.tool_redo:
			currentPage.redo();
			break;
		case R.id.exit_button: {
			// A running local recording is stopped before the insert menu opens.
			if ((!isNoteRecord) && (isRecording)) {
				stopRecording();
			}
			if (this.insertMenu == null)
				this.insertMenu = new InsertMenu(this.penButton,
						this, v.getHeight());
			this.insertMenu.showAt(v, this.currentPage);

			break;
		}
		case R.id.next_page: {
			// The arrow direction follows the button swap in bindViews: this view goes forward
			// only in portrait note mode.
			if (!this.isPenMode) {
				this.currentPage.setOperate(10);
				this.penButton.setBackgroundResource(R.drawable.sys_hand_mode);
			} else {
				this.penButton.setBackgroundResource(R.drawable.sys_handpen_mode);
			}

			if ((isNoteRecord) && (AppSettings.portraitMode)) {
				nextPage();
			} else {
				previousPage();

			}
			break;
		}

		case R.id.prev_page: {
			if (!this.isPenMode) {
				this.currentPage.setOperate(10);
				this.penButton.setBackgroundResource(R.drawable.sys_hand_mode);
			} else {
				this.penButton.setBackgroundResource(R.drawable.sys_handpen_mode);
			}
			if ((isNoteRecord) && (AppSettings.portraitMode)) {
				previousPage();
			} else {
				nextPage();

			}
			break;
		}
		case R.id.tool_record:
			// The erase flag is set before ClickGuard runs, so a rejected click sets it too.
			RecordActivity.isEraseMode = true;
			if (ClickGuard.isValidClick(v)) {
				if (isRecording) {
					stopRecording();
					if (this.recordMenu == null)
						this.recordMenu = new RecordMenuPopup(this);
					this.recordMenu.showAtAnchor(this.recordButton);

				} else {
					showRecordButton();
					startRecording();
				}

			} else {
				return;
			}
			break;

		case R.id.tool_share: {
			// Outside note mode, saving is refused until a recording has been made. Both dialogs
			// report their dismissal to onDismiss, which clears isImporting.
			if ((!recordingStarted) && (!isNoteRecord)) {
				new ConfirmDialog(this, null, "no_record")
						.show();
				return;
			} else {
				this.isImporting = true;

				if (isRecording) {
					stopRecording();
				}
				if ((isNoteRecord) && (AppSettings.portraitMode)) {
					this.noteDialog = new RecordNoteDialog(this, isNoteRecord);
					this.noteDialog.setOnDismissListener(this);

					this.noteDialog.show();
				} else {
					this.saveDialog = new NoteEditDialog(this, isNoteRecord);
					this.saveDialog.setOnDismissListener(this);

					this.saveDialog.show();
				}
			}
			break;
		}
		case R.id.tool_stop: {
			// Closes the board through ActivityStack, so it is also removed from that stack.
			ActivityStack.getInstance().finishAndRemove(this);
			break;
		}
		}

		hideCursor();


	}

	/**
	 * The order matters: the layout is set before the views are bound; the pager and its adapter
	 * exist before the first page is added; and the DrawView is attached to that page before the
	 * pager moves to it. A remote launch also sets up a new note for the given user id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// the wake lock is held while the activity is resumed
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"My Lock");

		this.screenMapper = new PenCoordinateMapper();
		this.noteManager = AppConfig.getInstance();
		this.registerReceivers();
		this.noteBean = ((Note) getIntent().getSerializableExtra("noteBean"));
		this.isDestroyed = false;
		Intent note = getIntent();
		if (note != null) {
			// Extra keys are read exactly as spelled; a missing key leaves the mode false.
			isNoteRecord = note.getBooleanExtra("isNoteRecorde", false);
			isFourMenuActivity = note.getBooleanExtra("is4MenuActivity", false);
		}

		applyOrientation();

		this.eventListener = new RecordEventListener(this);

		bindSyncService(note);
		this.penHandler = new Handler();

		this.bindViews();

		this.pageList = new ArrayList();

		this.pagerAdapter = new WacomPagerAdapter();
		this.pagerAdapter.setPageViews(this.pageList);
		this.pager.setAdapter(this.pagerAdapter);
		this.penPageView = new DrawView(this);
		this.penPageView.setDrawListener(this);
		this.prevPageButton.getBackground().setAlpha(100);
		this.prevPageButton.setEnabled(false);
		this.addPage();

		RecordSession.createInstance();

		Note newNote = new Note();
		this.noteManager.addNote(newNote);
		this.penPageView.setGroup(this.currentPage);
		this.penPageView.setBackgroundColor(0x36);

		this.currentPage.addView(this.penPageView);
		this.pager.setCurrentItem(this.pageIndex);
		this.updatePageIndicator();
		this.setListeners();

		this.launchIntent = getIntent();
		String isRamote = this.launchIntent.getStringExtra("isRamote");
		if ("true".equals(isRamote)) {
			String uId = this.launchIntent.getStringExtra("uId");
			String tId = this.launchIntent.getStringExtra("tId");
			isRemote = true;
			remoteTeacherId = tId;
			this.createNewNote(uId);
		}
		this.cursorBitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.cursor);
		this.cursorBitmap = scaleBitmap(this.cursorBitmap, 30, 30);
	}

	/**
	 * Static flags and pen settings are reset first, so the next board starts from defaults. The
	 * cleanup runs inside a try, so receivers and the sync service are still released even if one
	 * step throws.
	 */
	@Override
	protected void onDestroy() {
		pagesImported = false;
		RecordActivity.isEraseMode = false;
		RecordActivity.firstLaunch = true;
		RecordActivity.recordingStarted = false;
		RecordActivity.isRemote = false;
		RecordActivity.remoteTeacherId = null;

		RecordActivity.penColor = Color.argb(255, 11, 11, 11);
		RecordActivity.penThickness = 4;
		this.canvasBackground.setBackgroundColor(RecordActivity.penColor);
		try {
			this.dismissLoading();
			RecordSession.getInstance().releaseInstance();
			if ((this.noteDialog != null) && (this.noteDialog.isShowing()))
				this.noteDialog.dismiss();
			if ((this.saveDialog != null) && (this.saveDialog.isShowing())) {
				this.saveDialog.dismiss();
			}
			if (this.insertMenu != null)
				this.insertMenu.dismiss();
			if (this.colorMenu != null)
				this.colorMenu.dismiss();
			this.pager = null;
			this.penPageView.recycleBitmap();

			if (this.pageList != null) {
				this.pageList.clear();
				this.pageList = null;
			}
			this.currentPage.release();
			this.currentPage = null;
			this.sketchController = null;
			if ((imagePathMap != null) && (imagePathMap.size() > 0)) {
				imagePathMap.clear();
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.isDestroyed = true;

		this.penActive = false;
		this.unregisterReceivers();

		this.unbindSyncService();

		super.onDestroy();

	}

	/**
	 * Back stops a running recording. With a loading dialog showing the about-to-exit message,
	 * that dialog is dismissed with a toast; with no loading dialog, a confirm dialog opens. The
	 * method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isRecording) {
				stopRecording();
			}
			if (this.loadingDialog != null) {
				if (this.loadingDialog.getMessageView().getText()
						.equals(getString(R.string.about_to_exit))) {
					this.dismissLoading();
					showToast(R.string.exit_download_canceled);
				}
			} else {
				new ConfirmDialog(this, null, null).show();
			}

			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * The position argument is not read; the page comes from pageIndex, so callers set pageIndex
	 * before setCurrentItem. While a note is loading, each selected page sends msgPageReady.
	 */
	@Override
	public void onPageSelected(int position) {
		this.currentPage = (OperateGroup) this.pageList.get(this.pageIndex);
		this.penPageView.setGroup(this.currentPage);

		this.currentPage.addView(this.penPageView);
		this.currentPage.pageDrawer.drawHistory(this.penPageView);
		updateButtonStates();
		updatePageIndicator();
		this.currentPage.setOperate(10);
		if (this.isLoadingNote) {
			this.uiHandler.sendEmptyMessage(this.msgPageReady);
		}
	}

	/**
	 * Releases the wake lock taken in onResume and stops a running recording, so the recording
	 * does not continue while the board is away.
	 */
	@Override
	protected void onPause() {
		this.resumed = false;
		this.wakeLock.release();
		if (isRecording) {
			stopRecording();
		}

		super.onPause();

	}

	/**
	 * A connected pen gets its data route again: the pen service callback when useSmartPen is set,
	 * otherwise the BtConnectionManager listener.
	 */
	@Override
	protected void onResume() {

		// correct the pen state when returned.
		if (AppSettings.penConnected) {
			this.penActive = true;
			this.penToggleButton.setBackgroundResource(R.drawable.button_on);
			this.penButton.setBackgroundResource(R.drawable.sys_handpen_mode);
			if (AppSettings.useSmartPen) {
				this.registerPenCallback();
			} else {
				BtConnectionManager connection = BtConnectionManager
						.getInstance();
				connection.setDataListener(this.penStateListener);
			}
		} else {
			this.penToggleButton.setBackgroundResource(R.drawable.button_off);
		}

		this.resumed = true;
		this.wakeLock.acquire();
		super.onResume();
	}

	/**
	 * Shows a 1-based position; index 1 of three pages reads "2/3".
	 */
	public synchronized void updatePageIndicator() {
		this.pageIndicatorText.setText(this.pageIndex + 1 + "/"
				+ this.pageList.size());
	}

	/**
	 * Shown time is the time since the last start plus the stored total; 5000 ms since start with
	 * 60000 ms stored shows 65000 ms, formatted by DateUtils.
	 */
	public synchronized void updateTimer() {
		try {
			long now = com.welvelio.edu.noteshare.util.DateUtils
					.getCurrentTimeMillis();
			long diff = now - RecordSession.getInstance().getRecordStart();
			long elapsedTime = diff
					+ RecordSession.getInstance().getElapsedTime();
			String elapsed = com.welvelio.edu.noteshare.util.DateUtils
					.formatDuration(elapsedTime);
			this.timerText.setText(elapsed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReady() {
		loadNote();
	}

	// pen data is taken again once the save dialog is closed
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.isImporting = false;
	}

	public void hideCursor() {
		if (penCursorView != null)
			penCursorView.setVisibility(View.INVISIBLE);
	}

	/**
	 * A state of 0 is moved to 1 and the listener is cleared before unbinding. The background is
	 * reset on the UI thread, and the pen is marked as disconnected.
	 */
	protected void unbindSyncService() {
		if (this.syncBound) {
			if (syncService.getState() == 0) {
				syncService.setState(1);
			}
			syncService.setListener((StreamingListener) null);
			unbindService(this.syncConnection);
			this.syncBound = false;
			runOnUiThread(new SetBackgroundTask(this));
			AppSettings.penConnected = false;
		}
	}

}
