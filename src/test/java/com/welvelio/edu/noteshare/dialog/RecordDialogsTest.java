/*
 * Robolectric tests that open RecordActivity through AppHost and drive the board's popups and
 * dialogs: text tools, picture actions, the material picker fed by a local NoteServer, the save
 * dialog and the back-while-recording prompt. setUp and tearDown reset the static settings and
 * RecordActivity flags, including pen colour and thickness, so that state does not leak between
 * tests. The helpers read private fields by reflection, find the current page and its newest child
 * views, and poll with waitFor while idling the host. get and waitFor are package-visible and
 * static, and HostDialogsTest reuses them.
 */
package com.welvelio.edu.noteshare.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welvelio.edu.noteshare.AppHost;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.record.DrawView;
import com.welvelio.edu.noteshare.record.OperateGroup;
import com.welvelio.edu.noteshare.record.PageElement;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.record.RecordItem;
import com.welvelio.edu.noteshare.record.RecordSession;
import com.welvelio.edu.noteshare.record.TextElement;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The board's popups and dialogs, opened from RecordActivity as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecordDialogsTest {

    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
    private NoteServer server;
    private RecordActivity board;

    @Before
    public void setUp() throws Exception {
        server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        AppSettings.portraitMode = false;
        AppSettings.isLoggedIn = false;
        // Both static recording flags are cleared before each test.
        RecordActivity.recordingStarted = RecordActivity.isRecording = false;
        ShadowEnvironment.setExternalStorageState("mounted");
        FileUtils.initActivity(Robolectric.buildActivity(Activity.class).get());
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        DatabaseUtil.executeSql("delete from T_VIDEO");
    }

    @After
    public void tearDown() {
        server.stop();
        RecordActivity.recordingStarted = RecordActivity.isRecording = false;
        // These are static values the tests can change; they are restored here so later tests
        // start from this colour and thickness.
        RecordActivity.penColor = Color.argb(255, 11, 11, 11);
        RecordActivity.penThickness = 4;
    }

    private RecordActivity open(boolean note) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
        // isNoteRecorde chooses note mode when true; is4MenuActivity is always passed as true.
        intent.putExtra("isNoteRecorde", note);
        intent.putExtra("is4MenuActivity", true);
        // Stored in board, which every helper below reads.
        return board = (RecordActivity) host.open(intent);
    }

    /**
     * Clicks a toolbar button, then an item in the popup that button showed, then idles so posted
     * work runs.
     */
    private void pick(int button, int item) {
        board.findViewById(button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        host.idle();
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, so callers pass the class
     * that declares the field.
     */
    static Object get(Object owner, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private OperateGroup page() throws Exception {
        return (OperateGroup) get(board, RecordActivity.class, "currentPage");
    }

    private <T> T child(Class<T> type) throws Exception {
        // Scans from the last child to the first, so the most recently added match wins. Returns
        // null when the page has no such child.
        for (int i = page().getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(page().getChildAt(i))) return type.cast(page().getChildAt(i));
        }
        return null;
    }

    private static FilePickerDialog picker() {
        // Other dialogs may have been shown since the picker, so the shown list is searched rather
        // than taking the latest.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof FilePickerDialog) return (FilePickerDialog) dialog;
        return null;
    }

    static void waitFor(AppHost host, BooleanSupplier done) throws Exception {
        // Polls every 50 ms for up to 15 s, idling the host each time so main-thread tasks posted
        // by background threads run. A condition met on the third poll returns after about 150 ms.
        // On timeout the final assert fails.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
            Thread.sleep(50);
            host.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void touch(View view, int action) {
        // Down time and event time are equal, and the touch lands at (20, 20).
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 20, 20, 0));
    }

    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Only pixel (0,0) differs, which is enough to make the encoded bytes of each colour
        // distinct so files can be told apart byte for byte.
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    public void insertTextThenTextToolsChangeTheText() throws Exception {
        open(false);
        pick(R.id.exit_button, R.id.imageView_text);
        // Choosing the text tool sets the page's operate value to 20.
        assertEquals(20, page().getOperate());
        // A down touch on the drawing surface places a TextElement, and the up touch on it shows
        // the text tools popup.
        touch(child(DrawView.class), MotionEvent.ACTION_DOWN);
        TextElement text = child(TextElement.class);
        text.setText("Hello");
        touch(text, MotionEvent.ACTION_UP);
        int size = text.getSize();
        View tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tools.findViewById(R.id.imageButton_increase).performClick();
        tools.findViewById(R.id.imageButton_lock).performClick();
        tools.findViewById(R.id.imageButton_color).performClick();
        GridView colours = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView_colorsets);
        // The colour grid opens in its own popup, and its third cell is picked.
        colours.performItemClick(null, 2, 2);
        int colour = text.getColor();
        tools.findViewById(R.id.imageButton_done).performClick();
        assertTrue(text.getSize() > size);
        assertTrue(text.isLocked());
        PageElement last = page().pageDrawer.getHistory().get(page().pageDrawer.getHistory().size() - 1);
        // Done records one history entry of type 21 carrying the new colour and size.
        assertEquals(21, last.getType());
        assertEquals(colour, last.getNewColor());
        assertEquals(text.getSize(), last.getNewTextSize());
    }

    @Test
    public void pictureActionsAddAndLockThePicture() throws Exception {
        open(false);
        pick(R.id.exit_button, R.id.imageView_camera);
        Intent camera = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera intent's output URI names the file the app reads, so the test writes the
        // image there before returning RESULT_OK.
        Files.write(new File(((Uri) camera.getParcelableExtra("output")).getPath()).toPath(), png(0xff0000));
        shadowOf(board).receiveResult(camera, Activity.RESULT_OK, null);
        // The picture is added in the background; child throws while the page is not yet ready, so
        // an exception counts as not done.
        waitFor(host, () -> { try { return child(RecordItem.class) != null; } catch (Exception e) { return false; } });
        RecordItem picture = child(RecordItem.class);
        touch(picture, MotionEvent.ACTION_DOWN);
        touch(picture, MotionEvent.ACTION_UP);
        View actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        actions.findViewById(R.id.btnLock).performClick();
        assertTrue(picture.isLocked());
        actions.findViewById(R.id.btnAdd).performClick();
        PageElement last = page().pageDrawer.getHistory().get(page().pageDrawer.getHistory().size() - 1);
        assertEquals(30, last.getType());
        assertEquals(picture.getImgName(), last.getFileName());
        // After lock and add, the history holds exactly one type-30 entry, and it names the
        // picture's file.
        assertEquals(1, page().pageDrawer.getHistory().stream().filter(a -> a.getType() == 30).count());
    }

    @Test
    public void materialFromTheServerBecomesPages() throws Exception {
        byte[] first = png(0x00ff00), second = png(0x0000ff);
        server.addDocument("", "PDF", first, second);
        open(false);
        pick(R.id.exit_button, R.id.imageView_pic);
        // The PDF type opens the file picker, which loads its first list from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.export_type_pdf_layout).performClick();
        FilePickerDialog files = picker();
        waitFor(host, () -> files.firstList.size() == 1 && files.firstAdapter.getCount() == 1);
        ((GridView) get(files, FilePickerDialog.class, "firstGridView")).performItemClick(null, 0, 0);
        // Opening the one document fills the second list with its two pages.
        waitFor(host, () -> files.secondAdapter.getCount() == 2);
        files.findViewById(R.id.rlConfirm).performClick();
        assertFalse(files.isShowing());
        // After confirm the pages are added in the background, and the counter reads 1/2 once both
        // are in.
        waitFor(host, () -> "1/2".equals(((TextView) board.findViewById(R.id.page_num_text)).getText().toString()));
        String kept = "";
        for (File file : new File(RecordSession.getInstance().getRecordDir()).listFiles()) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            // Each file in the record folder is tagged 1 or 2 by exact byte match, so both pages
            // must have been copied unchanged.
            kept += java.util.Arrays.equals(bytes, first) ? "1" : java.util.Arrays.equals(bytes, second) ? "2" : "";
        }
        assertTrue(kept.contains("1") && kept.contains("2"));
    }

    @Test
    public void pickerWithoutMaterialSaysSoAndClosesOnConfirm() throws Exception {
        open(false);
        pick(R.id.exit_button, R.id.imageView_pic);
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.export_type_doc_layout).performClick();
        // The doc type finds no material on the server and says so with no_find_pdf.
        waitFor(host, () -> board.getString(R.string.no_find_pdf).equals(ShadowToast.getTextOfLatestToast()));
        Dialog picker = picker();
        picker.findViewById(R.id.rlConfirm).performClick();
        // Confirming with nothing selected warns with no_select_file and closes both the picker
        // and the type dialog.
        assertEquals(board.getString(R.string.no_select_file), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isShowing() || types.isShowing());
    }

    @Test
    public void saveDialogWritesTheNoteRow() throws Exception {
        open(true);
        board.findViewById(R.id.tool_share).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editText_title)).setText("Algebra");
        // "maths" is added twice, but the stored KEYS holds it once, and tags are joined with a
        // comma and a space.
        for (String tag : new String[] { "maths", "maths", "week1" }) {
            ((EditText) save.findViewById(R.id.editText_tag)).setText(tag);
            save.findViewById(R.id.button_dialog_bottom_left).performClick();
        }
        save.findViewById(R.id.ib_dialog_menu_create).performClick();
        // The row is written in the background, so the test polls until it appears.
        waitFor(host, () -> DatabaseUtil.queryMap("select * from T_VIDEO").size() > 0);
        Map row = DatabaseUtil.queryMap("select * from T_VIDEO");
        assertEquals("Algebra", row.get("VIDEO_NAME"));
        assertEquals("maths, week1", row.get("KEYS"));
        assertEquals("0", row.get("GRADE_ID"));
        assertEquals(String.valueOf(FileUtils.getAndroidId(board)), row.get("USER_ID"));
    }

    @Test
    public void backWhileRecordingAsksAndContinuesOrDiscards() throws Exception {
        open(false);
        board.findViewById(R.id.tool_record).performClick();
        // Back while recording asks first, and the first button keeps recording.
        board.onKeyDown(4, new android.view.KeyEvent(0, 4));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_button_first).performClick();
        assertTrue(RecordActivity.isRecording);
        board.onKeyDown(4, new android.view.KeyEvent(0, 4));
        // The folder path is read before discarding, because the discard deletes that folder.
        String dir = RecordSession.getInstance().getRecordDir();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_second).performClick();
        assertFalse(new File(dir).exists());
        assertTrue(board.isFinishing());
    }

    @Test
    public void materialIsRefusedOnceRecordingStartedAndSaveNeedsARecording() throws Exception {
        open(false);
        board.findViewById(R.id.tool_share).performClick();
        // Saving with no recording shows dialog_confirm_exit instead of the save form.
        assertEquals(board.getString(R.string.dialog_confirm_exit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
        board.findViewById(R.id.tool_record).performClick();
        pick(R.id.exit_button, R.id.imageView_pic);
        // Once recording has started, adding material is refused with toast_pdt_no_operation.
        assertEquals(board.getString(R.string.toast_pdt_no_operation), ShadowToast.getTextOfLatestToast());
    }
}
