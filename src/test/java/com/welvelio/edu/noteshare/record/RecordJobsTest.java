/*
 * Exercises the recording board, RecordActivity, through the jobs a user does on it: finger and
 * pen strokes, undo and redo, paging, text and pictures, audio recording, document import and PDF
 * export, saving and editing notes and lessons, quitting, and the failure paths. Activities are
 * opened through an AppHost, whose idle() the helpers call after each action, and a first frame is
 * drawn on open so the views have sizes before any touch. setUp clears T_VIDEO and resets the
 * settings and board statics to known values before each test. save() drives the board's own
 * dialog and waits for the T_VIDEO row, and several tests reopen that saved note to check that it
 * replays. waitFor polls with real sleeps and idles for work that does not finish at once.
 */
package com.welvelio.edu.noteshare.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.special.ResideMenus.MenuActivity;
import com.welvelio.edu.noteshare.AppHost;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Attachment;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.pen.AtyBTScan;
import com.welvelio.edu.noteshare.pen.AtyPenConnect;
import com.welvelio.edu.noteshare.player.NotePlayerActivity;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.sync.android.SyncStreamingService;
import com.welvelio.edu.noteshare.util.FileUtils;

import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.services.SmartPenService;
import com.smart.pen.core.type.PenConnectState;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    /**
     * The host's output goes to a null stream, so whatever it prints is discarded; its open()
     * starts activities and its idle() runs pending work.
     */
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
    /** Classic pen packets: tip down at the middle of the paper and moving, then lifted (hover). */
    private static final byte[] PEN_DOWN = {(byte) 0x80, (byte) 0x81, 0, 0, 0x1b, 0x1b, (byte) 0x80, (byte) 0x81, 100, 0, 0x1b, 0x1b};
    /**
     * Sent after PEN_DOWN, this packet ends the stroke, so the points before it become one history
     * element.
     */
    private static final byte[] PEN_UP = {(byte) 0x80, (byte) 0x88, 100, 0, 0x1b, 0x1b};

    @Before
    public void setUp() {
        // FileUtils and the database helper are set up before any board opens, and clearing
        // T_VIDEO lets save() read the one row with a bare select.
        FileUtils.initActivity(Robolectric.buildActivity(Activity.class).get());
        DatabaseHelper.getInstance(getApplication());
        DatabaseUtil.executeSql("delete from T_VIDEO");
        AppSettings.portraitMode = false;
        AppSettings.penConnected = false;
        AppSettings.syncPenMode = false;
        RecordActivity.firstLaunch = true; // the board's statics as in a fresh process
        RecordActivity.recordingStarted = false;
        // The default dark ink and width 4 are restored here; quitTheBoard and the PDF check in
        // importDocumentPages compare against this colour.
        RecordActivity.penColor = 0xFF0B0B0B;
        RecordActivity.penThickness = 4;
        RecordActivity.delayReached = false;
    }

    /** As MenuActivity opens the board: a video lesson (false) or a note (true). */
    private RecordActivity open(boolean note) throws Exception {
        return open(note, null);
    }

    /** As MenuActivity (saved null) or ConfirmDialog over NotePlayerActivity (a saved note) opens it. */
    private RecordActivity open(boolean note, Note saved) throws Exception {
        // is4MenuActivity is true exactly when no saved note is passed, and noteBean carries the
        // note to edit.
        Intent intent = new Intent(getApplication(), RecordActivity.class)
                .putExtra("isNoteRecorde", note).putExtra("is4MenuActivity", saved == null);
        if (saved != null) intent.putExtra("noteBean", saved);
        RecordActivity board = (RecordActivity) host.open(intent);
        frame(board);
        return board;
    }

    /** One frame, as the system draws before the first touch. */
    private void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view is drawn into a bitmap of its own size, then the host is idled so any
        // work posted during the draw runs.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        host.idle();
    }

    private void touch(View view, int action, float x, float y) {
        // Each event uses down time 0 and meta state 0, and its coordinates are in the target
        // view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void stroke(RecordActivity board, float x1, float y1, float x2, float y2) {
        // A stroke is one down, one move to the midpoint and one up; for example, (20,30) to
        // (120,90) passes through (70,60).
        touch(board.penPageView, MotionEvent.ACTION_DOWN, x1, y1);
        touch(board.penPageView, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(board.penPageView, MotionEvent.ACTION_UP, x2, y2);
        host.idle();
    }

    private String text(RecordActivity board, int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    private void click(RecordActivity board, int id) {
        board.findViewById(id).performClick();
        host.idle();
    }

    private void clickInPopup(int id) {
        // Taps an item in the newest popup window the application has shown, so that popup must
        // already be open.
        shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        host.idle();
    }

    @Test
    public void openTheBoardAndDrawWithTheFinger() throws Exception {
        RecordActivity board = open(false);
        // A fresh board has one page and has created the session's record directory on open.
        assertEquals("1/1", text(board, R.id.page_num_text));
        assertTrue(new File(RecordSession.getInstance().getRecordDir()).isDirectory());
        stroke(board, 20, 30, 120, 90);
        PageElement line = board.currentPage.pageDrawer.getHistory().get(0);
        // The stroke is expected as one history element of type 10 holding two points, and it
        // enables undo.
        assertEquals(10, line.getType());
        assertEquals(2, line.getPoints().size());
        assertTrue(board.findViewById(R.id.tool_undo).isEnabled());
    }

    @Test
    public void undoAndRedoAStroke() throws Exception {
        RecordActivity board = open(false);
        stroke(board, 20, 30, 120, 90);
        // Undo empties the history and swaps which of undo and redo are enabled; redo brings the
        // single stroke back.
        click(board, R.id.tool_undo);
        assertTrue(board.currentPage.pageDrawer.getHistory().isEmpty());
        assertFalse(board.findViewById(R.id.tool_undo).isEnabled());
        assertTrue(board.findViewById(R.id.tool_redo).isEnabled());
        click(board, R.id.tool_redo);
        assertEquals(1, board.currentPage.pageDrawer.getHistory().size());
        assertTrue(board.findViewById(R.id.tool_undo).isEnabled());
    }

    @Test
    public void penPointsDrawWhereThePenIs() throws Exception {
        AppSettings.penConnected = true;
        RecordActivity board = open(true);
        click(board, R.id.tool_share); // pen data waits while the save dialog is open
        board.penStateListener.onData(PEN_DOWN);
        host.idle();
        // The packet sent while the dialog is open leaves no path on the pen view.
        assertTrue(board.penPageView.getPath() == null);
        ShadowDialog.getLatestDialog().dismiss();
        host.idle();
        board.penStateListener.onData(PEN_DOWN);
        board.penStateListener.onData(PEN_UP);
        host.idle();
        // The first point of the pen's stroke must lie within a tenth of the page size of the
        // page's centre.
        float[] first = (float[]) board.currentPage.pageDrawer.getHistory().get(0).getPoints().get(0);
        assertEquals(board.currentPage.getWidth() / 2f, first[0], board.currentPage.getWidth() / 10f);
        assertEquals(board.currentPage.getHeight() / 2f, first[1], board.currentPage.getHeight() / 10f);
        assertEquals(View.VISIBLE, board.penCursorView.getVisibility());
        // The cursor's position is kept so the hover packet below can be shown to move it.
        float left = board.penCursorView.left, top = board.penCursorView.top;
        board.penStateListener.onData(new byte[] {(byte) 0x80, (byte) 0x80, 0, 0, 0, 0}); // hovering to the paper's corner
        host.idle();
        assertTrue(board.penCursorView.left != left || board.penCursorView.top != top);
    }

    @Test
    public void smartPenConnectedFromTheBoardDraws() throws Exception {
        // A real SmartPenService is created and its binder registered for bindService, so the
        // board binds to this instance and its sendConnectState and sendPointData reach the board.
        SmartPenService service = Robolectric.buildService(SmartPenService.class).create().get();
        shadowOf(getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(getApplication(), SmartPenService.class), service.onBind(null));
        ActivityController<RecordActivity> system = Robolectric.buildActivity(RecordActivity.class,
                new Intent(getApplication(), RecordActivity.class)).setup(); // no pen service yet
        RecordActivity board = system.get();
        frame(board);
        // With Bluetooth on, the toggle goes to the scan screen instead of the enable request
        // tested in penToggleWithBluetoothOffAsksToTurnItOn.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(board, R.id.tool_pen_toggle); // binds the pen service, then opens the pen scan
        // Two seconds of looper time are idled so delayed work after binding runs before the
        // started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AtyBTScan.class.getName(), shadowOf(getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The board is paused and stopped while the connect screen is in front, and restarted once
        // the pen reports CONNECTED.
        system.pause().stop();
        host.open(new Intent(getApplication(), AtyPenConnect.class).putExtra("device_address", "00:11:22:33:44:55")
                .putExtra("device_name", "PenA1B2C3").putExtra("isBLE", true)); // the pen picked there
        service.sendConnectState("00:11:22:33:44:55", PenConnectState.CONNECTED);
        host.idle();
        system.restart().resume();
        PenEvent down = new PenEvent(), up = new PenEvent();
        // Two tip-down events and one with flagB false, all at the same point, are expected to
        // make exactly one history element.
        down.x = up.x = 100;
        down.y = up.y = 6000;
        down.flagB = true;
        service.sendPointData(Arrays.asList(down, down, up));
        host.idle();
        assertEquals(1, board.currentPage.pageDrawer.getHistory().size());
    }

    @Test
    public void syncPenStreamingTurnsThePenOn() throws Exception {
        AppSettings.syncPenMode = true;
        // The streaming service's binder is registered the same way, so the board binds to this
        // instance.
        SyncStreamingService service = Robolectric.setupService(SyncStreamingService.class);
        shadowOf(getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(getApplication(), SyncStreamingService.class), service.onBind(null));
        RecordActivity board = open(false);
        // Streaming turns the pen on at once, while going idle is checked only after the host runs
        // pending work.
        service.setState(SyncStreamingService.STATE_STREAMING);
        assertTrue(AppSettings.penConnected && board.penActive);
        service.setState(SyncStreamingService.STATE_IDLE);
        host.idle();
        assertFalse(AppSettings.penConnected || board.penActive);
    }

    @Test
    public void addPage() throws Exception {
        RecordActivity board = open(false);
        stroke(board, 20, 30, 120, 90);
        OperateGroup first = board.currentPage;
        click(board, R.id.prev_page); // landscape: the ids are swapped, this one goes forward
        assertEquals("2/2", text(board, R.id.page_num_text));
        assertEquals(board.getString(R.string.record_page_forward), board.findViewById(R.id.prev_page).getContentDescription());
        // A new page gets its own OperateGroup, and the one pen view is moved into whichever page
        // is current.
        assertTrue(board.currentPage != first && board.penPageView.getParent() == board.currentPage);
        assertTrue(board.currentPage.pageDrawer.getHistory().isEmpty());
        click(board, R.id.next_page);
        assertEquals("1/2", text(board, R.id.page_num_text));
        assertEquals(board.getString(R.string.record_page_back), board.findViewById(R.id.next_page).getContentDescription());
        assertTrue(board.currentPage == first && board.penPageView.getParent() == first);
    }

    @Test
    public void insertText() throws Exception {
        RecordActivity board = open(false);
        // exit_button opens the insert menu; after its text item the page's operate value is
        // expected to be 20, the same as the type of the element a tap adds.
        click(board, R.id.exit_button);
        clickInPopup(R.id.imageView_text);
        assertEquals(20, board.currentPage.getOperate());
        touch(board.penPageView, MotionEvent.ACTION_DOWN, 50, 60);
        touch(board.penPageView, MotionEvent.ACTION_UP, 50, 60);
        PageElement added = board.currentPage.pageDrawer.getHistory().get(0);
        assertEquals(20, added.getType());
        // The text element is a child view of the page itself, not ink in the pen view.
        assertTrue(added.getTextElement().getParent() == board.currentPage);
    }

    /** Takes a 40x30 photo through the insert menu's camera; returns the photo's file. */
    private File takePhoto(RecordActivity board) throws Exception {
        // With external storage mounted the camera path is taken, and the capture intent's output
        // extra gives the file the photo must be written to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(board, R.id.exit_button);
        clickInPopup(R.id.imageView_camera);
        Intent capture = shadowOf(board).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) capture.getParcelableExtra("output")).getPath());
        // A 40x30 PNG is written to that file before the RESULT_OK is delivered.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int children = board.currentPage.getChildCount();
        // The page's child count is taken before the result, and the helper polls until it grows
        // instead of checking right away.
        shadowOf(board).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> board.currentPage.getChildCount() > children);
        return photo;
    }

    @Test
    public void insertPictureFromCamera() throws Exception {
        RecordActivity board = open(false);
        File photo = takePhoto(board);
        // The picture must be a RecordItem recorded with type 30; it ends up in the record
        // directory under the session's base name, the camera's file is gone, and the page's
        // operate value is back to 1.
        String name = RecordSession.getInstance().getBaseName();
        assertTrue(board.currentPage.getChildAt(0) instanceof RecordItem);
        assertEquals(30, board.currentPage.pageDrawer.getHistory().get(0).getType()); // recorded when added
        assertTrue(new File(RecordSession.getInstance().getRecordDir() + name).exists());
        assertFalse(photo.exists());
        assertEquals(1, board.currentPage.getOperate());
    }

    @Test
    public void undoALockThenThePicture() throws Exception {
        RecordActivity board = open(false);
        takePhoto(board);
        RecordItem picture = (RecordItem) board.currentPage.getChildAt(0);
        picture.setLock(true);
        // A lock action of type 35 on the picture is pushed directly onto the history, so the
        // first undo unlocks the picture and the second removes it.
        PageElement lock = new PageElement(3);
        lock.setType(35);
        lock.setLocked(true);
        lock.setImageElement(picture);
        board.currentPage.pageDrawer.addLockAction(lock);
        click(board, R.id.tool_undo);
        click(board, R.id.tool_undo);
        assertFalse(picture.isLocked());
        assertEquals(1, board.currentPage.getChildCount()); // only the drawing view
    }

    @Test
    public void inkOverPicturesAndTapsOnTextsAfterAFlip() throws Exception {
        RecordActivity board = open(false);
        click(board, R.id.exit_button);
        clickInPopup(R.id.imageView_text);
        touch(board.penPageView, MotionEvent.ACTION_DOWN, 50, 60);
        touch(board.penPageView, MotionEvent.ACTION_UP, 50, 60);
        takePhoto(board);
        for (int flip = 0; flip < 2; flip++) { // first visit, then flipped away and back
            OperateGroup page = board.currentPage;
            assertEquals(page.getChildCount() - 1, page.indexOfChild(board.penPageView)); // ink on top
            click(board, R.id.tool_pen);
            clickInPopup(R.id.popup_menu_tool_highlight); // the hand
            // With the hand tool, a tap at (55,65) near the text placed at (50,60) must reach the
            // text and open its edit popup, on the first visit and again after paging away and
            // back.
            page.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 55, 65, 0));
            page.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 55, 65, 0));
            assertTrue(shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.imageButton_edit) != null);
            shadowOf(getApplication()).getLatestPopupWindow().dismiss();
            click(board, R.id.prev_page); // landscape: forward
            click(board, R.id.next_page);
        }
    }

    @Test
    public void recordAudio() throws Exception {
        RecordActivity board = open(false);
        click(board, R.id.tool_record);
        assertTrue(RecordActivity.isRecording);
        Thread.sleep(1100); // the board times with the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of wall time plus one second of looper time make the timer read 00:01.
        assertEquals("00:01", text(board, R.id.timer_text));
        click(board, R.id.tool_record);
        assertFalse(RecordActivity.isRecording);
        // Stopping keeps at least the 1100 ms slept as elapsed time and shows a popup.
        assertTrue(RecordSession.getInstance().getElapsedTime() >= 1000);
        assertTrue(shadowOf(getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void penTools() throws Exception {
        RecordActivity board = open(false);
        click(board, R.id.tools_menu);
        // Red picked in the tools menu shows on the canvas_background swatch, and the thickness
        // picked next is expected on the stroke's paint along with the colour.
        clickInPopup(R.id.imageButton_red);
        assertEquals(0xFFFF0000, ((ColorDrawable) board.findViewById(R.id.canvas_background).getBackground()).getColor());
        click(board, R.id.tool_color);
        clickInPopup(R.id.record_option_ten_button);
        stroke(board, 20, 30, 120, 90);
        PageElement line = board.currentPage.pageDrawer.getHistory().get(0);
        assertEquals(0xFFFF0000, line.getPaint().getColor());
        assertEquals(RecordActivity.penThickness, line.getPaint().getStrokeWidth(), 0);
        click(board, R.id.tool_pen);
        clickInPopup(R.id.popup_menu_tool_eraser);
        stroke(board, 20, 30, 120, 90);
        // With the eraser picked, the second stroke is recorded as type 11.
        assertEquals(11, board.currentPage.pageDrawer.getHistory().get(1).getType());
        click(board, R.id.tool_undo); // the eraser stroke, then the first stroke
        click(board, R.id.tool_undo);
        assertTrue(board.currentPage.pageDrawer.getHistory().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page images are looked at
    public void importDocumentPages() throws Exception {
        // The local server holds the document's page images; the finally block stops it even when
        // an assertion fails.
        NoteServer server = new NoteServer();
        try {
            RecordActivity board = open(true);
            stroke(board, 20, 30, 120, 90);
            click(board, R.id.prev_page); // landscape: forward, a page made before the import
            stroke(board, 40, 40, 90, 90);
            click(board, R.id.next_page); // back: the pages come in after the first one
            // Two 60x40 pictures, one red and one blue, are added as a document, and each
            // Attachment's mime-type field carries that picture's download URL.
            int doc = server.addDocument("ann", "IMG", png(0xFFFF0000), png(0xFF0000FF));
            List pages = new ArrayList();
            for (int i = 0; i < 2; i++) { // as the server's page list gives them ("img")
                Attachment page = new Attachment();
                page.setMimeType(server.getBaseUrl() + "/?mod=file&act=download&name=doc/" + doc + "/" + i + ".png");
                pages.add(page);
            }
            board.loadPages(pages);
            // The import counts as done when there are three pages, the first is shown again and
            // the loading dialog has been cleared.
            waitFor(() -> board.pageList.size() == 3 && board.pageIndex == 0 && board.loadingDialog == null);
            // A second of looper time and a fresh frame let the pager settle before its scroll
            // offset is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            frame(board);
            assertEquals("1/3", text(board, R.id.page_num_text));
            assertEquals(0, board.pager.getScrollX()); // the page shown is the one the indicator names
            assertEquals(0xFFFF0000, RecordActivity.penColor); // red ink for marking the pages
            String id = new File(RecordSession.getInstance().getRecordDir()).getName();
            Map row = save(board, "Doc");

            // export it as a PDF from the note player, as its menu does
            Note saved = new Note();
            saved.setTitle("Doc");
            saved.setCreator("");
            saved.setCreateTime(id);
            // The page file list from the row's NOTEIMAGES goes into the owner-name field, where
            // the player reads the pages from.
            saved.setOwnerName((String) row.get("NOTEIMAGES"));
            Activity player = host.open(new Intent(getApplication(), NotePlayerActivity.class).putExtra("NOTE", saved));
            player.findViewById(R.id.more_rlayout).performClick();
            clickInPopup(R.id.button_pop_menu_pdf);
            // The PDF is expected as Doc.pdf, named after the title, in the note's own directory.
            File pdf = new File(AppConfig.getInstance().getNoteRootDir() + id, "Doc.pdf");
            waitFor(() -> { // the exported file goes to a PDF viewer
                Intent next = shadowOf(getApplication()).peekNextStartedActivity();
                return next != null && "application/pdf".equals(next.getType());
            });
            PdfReader reader = new PdfReader(pdf.getPath());
            assertEquals(3, reader.getNumberOfPages());
            int[] inks = {0xFF0000, 0x0000FF, 0x0B0B0B}; // picture 1 on the first page, picture 2, the page made before
            // Each page's image holds exactly its expected inks: page 1 has red plus the dark pen
            // ink from the earlier stroke, page 2 only blue, page 3 only the pen ink.
            for (int page = 1; page <= 3; page++)
                for (int ink = 0; ink < 3; ink++)
                    assertEquals("page " + page + " ink " + ink, ink == page - 1 || page == 1 && ink == 2, has(reader, page, inks[ink]));
            reader.close();
        } finally {
            server.stop();
        }
    }

    @Test
    public void importedPageFillsAPageImageNotSavedYet() throws Exception {
        RecordActivity board = open(true);
        String dir = RecordSession.getInstance().getRecordDir();
        // 0.pdt is deleted and a downloaded page file d.pdt is listed in pageFileNames, and
        // exportPageImages must then fill 0.pdt with d.pdt's bytes.
        new File(dir + "0.pdt").delete();
        Files.write(new File(dir + "d.pdt").toPath(), "page".getBytes());
        board.pageFileNames = new ArrayList(Arrays.asList(dir + "d.pdt")); // as the import downloads it
        board.exportPageImages();
        assertEquals("page", new String(Files.readAllBytes(new File(dir + "0.pdt").toPath())));
    }

    /** Whether the picture on a PDF page has a pixel of this colour. */
    private static boolean has(PdfReader reader, int page, int rgb) throws Exception {
        // Takes the first XObject in the page's resources and scans its stream as 3-byte RGB
        // triples; for example, bytes FF 00 00 give 0xFF0000.
        PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        byte[] pixels = PdfReader.getStreamBytes((PRStream) images.getAsStream(images.getKeys().iterator().next()));
        for (int i = 0; i + 2 < pixels.length; i += 3)
            if (((pixels[i] & 0xFF) << 16 | (pixels[i + 1] & 0xFF) << 8 | pixels[i + 2] & 0xFF) == rgb) return true;
        return false;
    }

    private static byte[] png(int color) {
        // A 60x40 bitmap filled with one colour, encoded as PNG bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void leaveARecordingAndStartOver() throws Exception {
        RecordActivity board = open(false);
        stroke(board, 20, 30, 120, 90); // before recording: kept
        // Recording starts after the first stroke; the page added during recording stays when the
        // recording is left, but its stroke is dropped while the first one is kept.
        click(board, R.id.tool_record);
        click(board, R.id.prev_page); // landscape: forward
        stroke(board, 40, 40, 90, 90);
        Thread.sleep(1100); // ClickGuard takes one tap a second
        click(board, R.id.tool_record);
        // Stopping opens a popup whose exit item, once confirmed in the dialog, leaves the
        // recording, so the timer and elapsed time return to zero.
        clickInPopup(R.id.button_pop_menu_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.recorddlg_toolbar_confirm_btn).performClick();
        host.idle();
        assertEquals("00:00", text(board, R.id.timer_text));
        assertEquals(0, RecordSession.getInstance().getElapsedTime());
        assertEquals("1/2", text(board, R.id.page_num_text));
        assertEquals(1, board.currentPage.pageDrawer.getHistory().size());
        assertTrue(((OperateGroup) board.pageList.get(1)).pageDrawer.getHistory().isEmpty());
        click(board, R.id.prev_page);
        assertEquals("2/2", text(board, R.id.page_num_text));
    }

    @Test
    public void leaveARecordingOfOnePageThenAddAPage() throws Exception {
        RecordActivity board = open(false);
        click(board, R.id.tool_record);
        Thread.sleep(1100); // ClickGuard takes one tap a second
        click(board, R.id.tool_record);
        clickInPopup(R.id.button_pop_menu_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.recorddlg_toolbar_confirm_btn).performClick();
        // Adding a page must still work after a one-page recording was left.
        click(board, R.id.prev_page); // landscape: forward
        assertEquals("2/2", text(board, R.id.page_num_text));
    }

    /** Saves through the board's own save dialog and waits for the T_VIDEO row. */
    private Map save(RecordActivity board, String title) throws Exception {
        // tool_share opens the save dialog; the title goes into its field, create starts the save,
        // and the helper returns only after the board is finishing.
        click(board, R.id.tool_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_title)).setText(title);
        dialog.findViewById(R.id.ib_dialog_menu_create).performClick();
        // The select has no filter, which works because setUp cleared the table and this save adds
        // the only row.
        waitFor(() -> DatabaseUtil.queryMap("select * from T_VIDEO").containsKey("VIDEO_ID"));
        waitFor(board::isFinishing);
        return DatabaseUtil.queryMap("select * from T_VIDEO");
    }

    @Test
    public void saveNoteThenEditIt() throws Exception {
        RecordActivity board = open(true);
        stroke(board, 20, 30, 120, 90);
        click(board, R.id.prev_page);
        stroke(board, 40, 40, 90, 90);
        stroke(board, 50, 50, 60, 90);
        // The record directory's name is the note id, used below as VIDEO_PATH and as the
        // journal's file name.
        String id = new File(RecordSession.getInstance().getRecordDir()).getName();
        Map row = save(board, "Sums");
        assertEquals("Sums", row.get("VIDEO_NAME"));
        assertEquals("note", row.get("VIDEO_TYPE"));
        assertEquals(id, row.get("VIDEO_PATH"));
        assertEquals(id + ".tdt", row.get("VIDEO_VOICE"));
        // Two pages give the page files 0.pdt and 1.pdt, and a screenshot.pdt is written beside
        // them.
        assertEquals("0.pdt,1.pdt", row.get("NOTEIMAGES"));
        String dir = RecordSession.getInstance().getRecordDir();
        for (String file : new String[] {"0.pdt", "1.pdt", "screenshot.pdt"})
            assertTrue(file, new File(dir + file).exists());
        JSONArray journal = new JSONObject(new String(Files.readAllBytes(new File(dir + id + ".tdt").toPath())))
                .getJSONArray("Commands");
        // The journal is expected to open with the first page's stroke followed by the change to a
        // new page.
        assertEquals("Pencil", journal.getJSONObject(0).getString("order"));
        assertEquals("NewPage", journal.getJSONObject(1).getString("order"));

        // edit it: the saved note as VideoActivity reads it from its row and NotePlayerActivity hands it on
        Note saved = new Note();
        // The note is rebuilt from the row as the edit path reads it: the id, the journal in
        // dirName, VIDEO_TEXT in updateTime and the page count.
        saved.setCreateTime(id);
        saved.setDirName((String) row.get("VIDEO_VOICE"));
        saved.setUpdateTime((String) row.get("VIDEO_TEXT"));
        saved.setPageCount(Integer.parseInt((String) row.get("VIDEO_PAGES")));
        RecordActivity.firstLaunch = true; // what the finished board's onDestroy does
        RecordActivity edit = open(true, saved);
        waitFor(() -> edit.pageList.size() == 2);
        // Reopened, the second page replays its two saved strokes, the first page after paging
        // back replays one, and 1.pdt is present in the new session's directory.
        assertEquals(2, ((OperateGroup) edit.pageList.get(1)).pageDrawer.getSavedActions().size());
        click(edit, R.id.next_page);
        assertEquals(1, edit.currentPage.pageDrawer.getSavedActions().size());
        assertTrue(new File(RecordSession.getInstance().getRecordDir() + "1.pdt").exists());
    }

    @Test
    public void editANoteWithAMovedPictureAndAnEraserStroke() throws Exception {
        RecordActivity board = open(true);
        stroke(board, 20, 30, 120, 90);
        // The eraser is picked between two pen strokes, so the note holds a stroke, an eraser
        // stroke and another stroke before the picture.
        click(board, R.id.tool_pen);
        clickInPopup(R.id.popup_menu_tool_eraser);
        stroke(board, 20, 30, 60, 50);
        click(board, R.id.tool_pen);
        clickInPopup(R.id.popup_menu_tool_pen);
        stroke(board, 40, 40, 90, 90);
        takePhoto(board);
        RecordItem picture = (RecordItem) board.currentPage.getChildAt(0);
        float x = picture.left + 5, y = picture.top + 5;
        // Starting just inside the picture, each event moves 20 px further down, dragging the
        // picture before the save.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            board.currentPage.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y += 20, 0));
        String id = new File(RecordSession.getInstance().getRecordDir()).getName();
        Map row = save(board, "Map");
        Note saved = new Note(); // as "Edit note" hands it on
        saved.setCreateTime(id);
        saved.setDirName((String) row.get("VIDEO_VOICE"));
        saved.setPageCount(1);
        RecordActivity.firstLaunch = true;
        RecordActivity edit = open(true, saved);
        // Reopening waits for three replayed actions on the page and expects the board to stay
        // open with the picture as the page's first child.
        waitFor(() -> edit.currentPage.pageDrawer.getSavedActions().size() == 3);
        assertFalse(edit.isFinishing());
        assertTrue(edit.currentPage.getChildAt(0) instanceof RecordItem);
    }

    @Test
    public void saveLesson() throws Exception {
        RecordActivity board = open(false);
        // Recording starts before the stroke and a short sleep follows it, so the lesson has
        // nonzero length and VIDEO_TIME comes out positive.
        click(board, R.id.tool_record);
        stroke(board, 20, 30, 120, 90);
        Thread.sleep(20);
        Map row = save(board, "Talk");
        String id = (String) row.get("VIDEO_PATH");
        assertEquals("video", row.get("VIDEO_TYPE"));
        assertEquals(id + ".adt", row.get("VIDEO_TEXT"));
        assertTrue(Long.parseLong((String) row.get("VIDEO_TIME")) > 0);
        String dir = AppConfig.getInstance().getNoteRootDir() + id + File.separator;
        assertTrue(new File(dir + id + ".adt").exists());
        assertTrue(new File(dir + id + ".tdt").exists());
        // After a lesson is saved, the next started activity is VideoActivity.
        assertEquals(VideoActivity.class.getName(), shadowOf(getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitTheBoard() throws Exception {
        Intent intent = new Intent(getApplication(), RecordActivity.class).putExtra("isNoteRecorde", false);
        ActivityController<RecordActivity> system = Robolectric.buildActivity(RecordActivity.class, intent).setup();
        RecordActivity board = system.get();
        frame(board);
        // A non-default colour is set before quitting so the reset on destroy can be seen.
        RecordActivity.penColor = 0xFFFF0000;
        click(board, R.id.tool_stop);
        assertTrue(board.isFinishing());
        system.pause().stop().destroy(); // as the system ends a finished activity
        assertTrue(RecordActivity.firstLaunch);
        assertEquals(0xFF0B0B0B, RecordActivity.penColor);
        // Destroy is also expected to leave no broadcast receivers registered.
        assertTrue(shadowOf(getApplication()).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void leaveATeacherAssignedBoardThenRecordOwnLesson() throws Exception {
        NoteServer server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        try {
            Intent assigned = new Intent(getApplication(), RecordActivity.class) // as a sender outside the app opens it
                    .putExtra("isRamote", "true").putExtra("uId", "7").putExtra("tId", "33");
            ActivityController<RecordActivity> system = Robolectric.buildActivity(RecordActivity.class, assigned).setup();
            frame(system.get());
            click(system.get(), R.id.tool_stop);
            system.pause().stop().destroy();
            Activity menu = host.open(new Intent(getApplication(), MenuActivity.class)); // back on the home menu
            assertEquals(View.GONE, menu.findViewById(R.id.vip_layout).getVisibility()); // that user has no VIP
            RecordActivity board = open(false);
            click(board, R.id.tool_record);
            stroke(board, 20, 30, 120, 90);
            Thread.sleep(20);
            assertEquals("", save(board, "Own").get("NET_ID")); // stays on the device, not sent to the teacher
        } finally {
            server.stop();
        }
    }

    // ---- error paths of the jobs above

    @Test
    public void penToggleWithBluetoothOffAsksToTurnItOn() throws Exception {
        RecordActivity board = open(false);
        // With Bluetooth off, the toggle asks for ACTION_REQUEST_ENABLE, and a cancelled answer
        // must bring the not-enabled toast and leave the pen off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(board, R.id.tool_pen_toggle);
        Intent ask = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(board).receiveResult(ask, Activity.RESULT_CANCELED, null);
        host.idle();
        assertEquals(board.getString(R.string.hand_bluetooth_not_enabled), ShadowToast.getTextOfLatestToast());
        assertFalse(board.penActive);
    }

    @Test
    public void pictureThatCannotBeHadIsReported() throws Exception {
        RecordActivity board = open(false);
        click(board, R.id.exit_button);
        clickInPopup(R.id.imageView_gallery);
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        // a picture whose provider is gone: the resolver gives no cursor
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gone/images/7")));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(board.getString(R.string.record_image_get_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, board.currentPage.getChildCount()); // only the drawing view
    }

    @Test
    public void noteThatCannotBeReplayedIsRefused() throws Exception {
        Note broken = new Note();
        // The journal's only command is a Pencil with a mid and no timing or detail; opening it
        // for editing must show the cannot-edit toast and finish the board.
        broken.setCreateTime("42");
        broken.setDirName("42.tdt");
        File dir = new File(AppConfig.getInstance().getNoteRootDir() + "42");
        dir.mkdirs();
        Files.write(new File(dir, "42.tdt").toPath(), "{\"Commands\":[{\"order\":\"Pencil\",\"mid\":1}]}".getBytes());
        RecordActivity edit = open(false, broken);
        assertEquals(edit.getString(R.string.toast_note_cannot_edit), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, idling the host between checks, and fails the
     * test if the condition never holds.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            host.idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
