/*
 * Robolectric tests that open the list, note player, lesson player, user center and menu screens
 * through AppHost, then drive their dialogs and popups by clicking views. setUp starts a local
 * NoteServer and puts its base URL in the static AppSettings. It also sets the device id, prepares
 * FileUtils, clears T_VIDEO and records the note root that every file path here is built from.
 * Helpers upload archives to the server and tap list rows. Background work is awaited with the
 * waitFor shared from RecordDialogsTest, which polls and idles the host until a condition holds.
 * tearDown stops the server and clears the static login flag so later tests start logged out.
 */
package com.welvelio.edu.noteshare.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welvelio.edu.noteshare.dialog.RecordDialogsTest.get;
import static com.welvelio.edu.noteshare.dialog.RecordDialogsTest.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.special.ResideMenus.MenuActivity;
import com.welvelio.edu.noteshare.AppHost;
import com.welvelio.edu.noteshare.LoginActivity;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.UserCenterActivity;
import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.e.MultipartPoster;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.player.NotePlayerActivity;
import com.welvelio.edu.noteshare.player.VideoPlayerActivity;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.share.activity.VideoShareActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The dialogs and popups of the list, player, user-center and menu screens, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class HostDialogsTest {

    /**
     * The host's PrintStream discards everything written to it.
     */
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
    private NoteServer server;
    private String noteRoot;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server. Because serverUrl is static, it must be set before any
        // screen opens.
        server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        AppSettings.isLoggedIn = false;
        ShadowEnvironment.setExternalStorageState("mounted");
        // "device1" is both the uid given to uploads and the USER_ID of inserted rows, so server
        // rows and local rows belong to this device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        // FileUtils is given an activity before any file helper is used; a bare Activity is
        // enough.
        FileUtils.initActivity(Robolectric.buildActivity(Activity.class).get());
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Earlier tests may leave rows behind, and the list tests expect exactly their own rows.
        DatabaseUtil.executeSql("delete from T_VIDEO");
        // Folder names such as np1 are appended directly to noteRoot, so it must end with a
        // separator.
        noteRoot = AppConfig.getInstance().getNoteRootDir();
    }

    @After
    public void tearDown() {
        server.stop();
        AppSettings.isLoggedIn = false;
    }

    /**
     * Only valid right after the click that showed the popup, because it reads whichever popup
     * window was shown last.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Drains the started-activity queue until it finds an intent for the given class. Intents
     * before that match are consumed and lost. Returns null once the queue is empty.
     */
    private static Intent started(Class<?> type) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
        return null;
    }

    /** A note listed but not downloaded, its archive at zipUrl: the list opens and the note is tapped. */
    private DownloadDialog tapUndownloadedNote(String zipUrl) throws Exception {
        // The row is unsynced for download: ISDOWNLOAD is 0 and VIDEO_PATH is dl1, a folder the
        // failure test later checks was never created.
        DatabaseUtil.executeSql("insert into T_VIDEO(VIDEO_ID,VIDEO_NAME,VIDEO_TYPE,VIDEO_PAGES,NOTEIMAGES,VIDEO_PATH,VIDEO_VOICE,"
                + "VIDEO_TEXT,USER_ID,VIDEO_TIME,ISUPLOAD,NET_ID,ZIP_URL,ISDOWNLOAD,CREATE_TIME) values('v1','Week 1','note',1,"
                + "'1.pdt','dl1','','','device1','0',1,'7','" + zipUrl + "',0,'2026')");
        VideoActivity list = (VideoActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        ((ListView) get(list, VideoActivity.class, "slideListView")).performItemClick(null, 0, 0);
        // Tapping the row opens the download dialog, which is taken as the most recently shown
        // dialog.
        return (DownloadDialog) ShadowDialog.getLatestDialog();
    }

    /** Zips a recording folder as the app does and uploads it for this device with its file list; returns the net id. */
    private String upload(File folder, String type, String pages, String files) throws Exception {
        File zip = File.createTempFile("note", ".zip");
        // The folder is zipped the way the app packs a recording.
        FileUtils.zipFolder(folder.getPath(), zip.getPath(), false);
        String reply = new MultipartPoster().post(server.getBaseUrl() + "/?mod=wetube&act=upload",
                Map.of("uid", "device1", "title", type, "type", type, "pages", pages, "files", files, "duration", "5", "createtime", "1600000000"), Collections.singletonMap("zipfile", zip.getPath()));
        // The server replies with JSON whose "id" is the net id. That id also names the note's
        // folder under noteRoot after download.
        return new JSONObject(reply).getString("id");
    }

    /** Taps the listed row of the type and waits until its download dialog closes. */
    private void download(VideoActivity list, String type) throws Exception {
        // videoList is private, so it is read by reflection. Its entries are Note objects, in the
        // same order as the list rows.
        java.util.List rows = (java.util.List) get(list, VideoActivity.class, "videoList");
        for (int i = 0; i < rows.size(); i++) {
            if (type.equals(((Note) rows.get(i)).getType())) ((ListView) get(list, VideoActivity.class, "slideListView")).performItemClick(null, i, i);
        }
        // The row click opens a download dialog, and it closes when the download finishes, which
        // is what the loop waits on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(host, () -> !dialog.isShowing());
    }

    @Test
    public void downloadFetchesUnzipsMarksAndOpensTheNoteAndTheLesson() throws Exception {
        AppSettings.autoSync = false;
        File note = Files.createTempDirectory("note").toFile(), lesson = Files.createTempDirectory("lesson").toFile();
        // Two 40x30 RGB pages, 0.pdt and 1.pdt; 1.pdt is checked for after download.
        for (int page = 0; page < 2; page++) ImageIO.write(new BufferedImage(40, 30, 1), "png", new File(note, page + ".pdt"));
        // A lesson consists of a .tdt JSON board with a screen size and no commands, plus a
        // five-byte .adt, which is compared byte for byte after download.
        Files.write(new File(lesson, "9.tdt").toPath(), "{\"screenWidth\":400,\"screenHeight\":300,\"Commands\":[]}".getBytes());
        Files.write(new File(lesson, "9.adt").toPath(), "audio".getBytes());
        String noteId = upload(note, "note", "2", "0.png,1.png"), lessonId = upload(lesson, "video", "0", "9.amr,9.txt");
        VideoActivity list = (VideoActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class));
        java.util.List rows = (java.util.List) get(list, VideoActivity.class, "videoList");
        // The list fetches from the server in the background, so both uploads appear only after
        // polling.
        waitFor(host, () -> rows.size() == 2);
        download(list, "note");
        assertTrue(new File(noteRoot + noteId + "/1.pdt").exists());
        // A finished download sets ISDOWNLOAD to "1" on the row whose NET_ID is the upload id.
        assertEquals("1", DatabaseUtil.queryMap("select ISDOWNLOAD from T_VIDEO where NET_ID='" + noteId + "'").get("ISDOWNLOAD"));
        // follow waits up to 5000 ms for the player that the download opens.
        NotePlayerActivity notePlayer = (NotePlayerActivity) host.follow(NotePlayerActivity.class, 5000);
        // The counter shows page 1 of the two uploaded pages, after a full-width colon.
        assertEquals("：1/2", ((TextView) notePlayer.findViewById(R.id.page_count_text)).getText().toString());

        // The lesson's audio path is registered with a 5000 ms duration before the download.
        // Robolectric's media player needs registered info for a data source before it can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(noteRoot + lessonId + "/9.adt"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        download(list, "video");
        assertEquals("audio", new String(Files.readAllBytes(new File(noteRoot + lessonId + "/9.adt").toPath())));
        VideoPlayerActivity lessonPlayer = (VideoPlayerActivity) host.follow(VideoPlayerActivity.class, 5000);
        assertFalse(lessonPlayer.isFinishing());
        // The lesson player both stays open and is playing, not paused.
        assertFalse((Boolean) get(lessonPlayer, VideoPlayerActivity.class, "isPaused"));
    }

    @Test
    public void failedDownloadSaysSoAndLeavesTheNoteUndownloaded() throws Exception {
        // The URL names an archive the server does not have, so the download fails.
        DownloadDialog dialog = tapUndownloadedNote(server.getBaseUrl() + "/?mod=file&act=download&name=none.zip");
        String failed = dialog.getContext().getString(R.string.download_note_failed_info);
        // On failure the dialog stays open and shows the failure text instead of closing.
        waitFor(host, () -> failed.equals(dialog.messageView.getText().toString()));
        assertTrue(dialog.isShowing());
        assertEquals("0", DatabaseUtil.queryMap("select ISDOWNLOAD from T_VIDEO where VIDEO_ID='v1'").get("ISDOWNLOAD"));
        // No folder is left under the row's VIDEO_PATH.
        assertFalse(new File(noteRoot + "dl1").exists());
    }

    private NotePlayerActivity openNote() throws Exception {
        new File(noteRoot + "np1").mkdirs();
        // Pages 1.pdt and 2.pdt are written in folder np1.
        for (int page = 1; page <= 2; page++) ImageIO.write(new BufferedImage(40, 30, 1), "png", new File(noteRoot + "np1/" + page + ".pdt"));
        Note note = new Note();
        note.setNoteId("n1");
        note.setTitle("Week");
        note.setCreator("");
        // The player takes the note's folder from createTime and its page list from ownerName. The
        // setters are used that way here.
        note.setCreateTime("np1");
        note.setOwnerName("2.pdt,1.pdt");
        NotePlayerActivity player = (NotePlayerActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), NotePlayerActivity.class).putExtra("NOTE", note));
        // The more button shows the page menu popup that the callers click into.
        player.findViewById(R.id.more_rlayout).performClick();
        return player;
    }

    @Test
    public void pageMenuExportsThePagesAsOnePdf() throws Exception {
        openNote();
        popup(R.id.button_pop_menu_pdf).performClick();
        File pdf = new File(noteRoot + "np1/Week.pdf");
        // The export runs in the background, so the test waits until the viewer intent is started.
        waitFor(host, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The PDF is named after the note title and written in the note's own folder.
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertEquals(2, new PdfReader(pdf.getPath()).getNumberOfPages());
    }

    @Test
    public void pdfWithNoViewerLeavesThePlayerOpen() throws Exception {
        NotePlayerActivity player = openNote();
        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // viewer intent therefore fails, and the player has to survive that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens a PDF
        popup(R.id.button_pop_menu_pdf).performClick();
        // Waits until no PdfExportThread is alive, then idles so the work it posted to the main
        // thread runs.
        waitFor(host, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(PdfExportThread.class::isInstance));
        host.idle();
        assertTrue(new File(noteRoot + "np1/Week.pdf").exists());
        assertFalse(player.isFinishing());
    }

    @Test
    public void pageMenuSharesThePageAndEditsTheNote() throws Exception {
        NotePlayerActivity player = openNote();
        popup(R.id.button_pop_menu_single).performClick();
        // Sharing a single page passes that page's file path in the "note" extra.
        assertEquals(noteRoot + "np1/1.pdt", started(VideoShareActivity.class).getStringExtra("note"));
        // The menu popup closed after the share, so it is reopened before choosing edit.
        player.findViewById(R.id.more_rlayout).performClick();
        popup(R.id.button_pop_menu_edit).performClick();
        // Editing asks for confirmation first, and the first button goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_first).performClick();
        Intent edit = started(RecordActivity.class);
        assertTrue(edit.getBooleanExtra("isNoteRecorde", false));
        assertEquals("n1", ((Note) edit.getSerializableExtra("noteBean")).getNoteId());
        // Moving to RecordActivity finishes the player.
        assertTrue(player.isFinishing());
    }

    private VideoPlayerActivity openPlayer() throws Exception {
        String dir = noteRoot + "vp1/";
        new File(dir).mkdirs();
        Files.write(new File(dir + "j.tdt").toPath(), "{\"screenWidth\":400,\"screenHeight\":300,\"Commands\":[]}".getBytes());
        // The audio file is created empty, and only its registered media info gives it a length.
        new FileOutputStream(dir + "a.adt").close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "a.adt"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Note video = new Note();
        video.setTitle("Lesson");
        video.setCreateTime("vp1");
        // The board file goes in dirName and the audio file in updateTime.
        video.setDirName("j.tdt");
        video.setUpdateTime("a.adt");
        // tags holds "5000", the same figure as the registered media length.
        video.setTags("5000");
        return (VideoPlayerActivity) host.open(
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("VIDEO", video));
    }

    @Test
    public void pauseDialogPlaysOnOrLeaves() throws Exception {
        VideoPlayerActivity player = openPlayer();
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so this presses back, which
        // pauses playback and asks what to do.
        player.onKeyDown(4, new android.view.KeyEvent(0, 4));
        Dialog pause = ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.dialog_pdt_pause_and_confirm), ((TextView) pause.findViewById(R.id.dialog_text)).getText().toString());
        // The first button resumes playback.
        pause.findViewById(R.id.dialog_button_first).performClick();
        assertFalse((Boolean) get(player, VideoPlayerActivity.class, "isPaused"));
        player.onKeyDown(4, new android.view.KeyEvent(0, 4));
        // The second button leaves the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_second).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void shareReportsDoneAndCloses() throws Exception {
        VideoPlayerActivity player = openPlayer();
        // webUrl and prepareShareContent are private, so reflection sets the link and builds the
        // share content that the share popup needs.
        Field webUrl = VideoPlayerActivity.class.getDeclaredField("webUrl");
        webUrl.setAccessible(true);
        webUrl.set(player, "http://127.0.0.1/v/1");
        // as message 22 does with the row it read: the share content goes to the share controller
        java.lang.reflect.Method prepare = VideoPlayerActivity.class.getDeclaredMethod("prepareShareContent");
        prepare.setAccessible(true);
        prepare.invoke(player);
        player.findViewById(R.id.video_more_btn).performClick();
        popup(R.id.share_bt).performClick();
        // The share button opens a second popup, and that popup is the one now shown.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        popup(R.id.share_weixin).performClick();
        assertEquals(player.getString(R.string.share_text), ShadowToast.getTextOfLatestToast());
        // Choosing a share target reports done in a toast and closes the share popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    private UserCenterActivity openUserCenter(String password) throws Exception {
        NoteDetail user = new NoteDetail();
        user.setRealName("Ann Lee");
        user.setGender("0");
        // The stored password that the recheck dialog compares against is kept in the subject
        // field.
        user.setSubject(password);
        AppConfig.getInstance().setCurrentUser(user);
        // The user and the login flag must both be set before the screen opens.
        AppSettings.isLoggedIn = true;
        return (UserCenterActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
    }

    @Test
    public void namePopupEditsTheNameAndLeavingAsksFirst() throws Exception {
        UserCenterActivity center = openUserCenter("secret1");
        center.findViewById(R.id.name_row).performClick();
        ((EditText) popup(R.id.etInfo)).setText(" Bo ");
        popup(R.id.btnOk).performClick();
        assertEquals("Bo", ((TextView) center.findViewById(R.id.name_value)).getText().toString());
        // After an unsaved edit, moving on asks whether to leave without saving, and the first
        // button leaves.
        center.findViewById(R.id.avatar_row).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(center.getString(R.string.exit_without_save), ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        confirm.findViewById(R.id.dialog_button_first).performClick();
        assertTrue(center.isFinishing());
    }

    @Test
    public void passwordRecheckRefusesEmptyWrongAndOverlongInput() throws Exception {
        UserCenterActivity center = openUserCenter("secret1");
        // The mobile row first opens a dialog that rechecks the password.
        center.findViewById(R.id.mobile_row).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        EditText input = (EditText) check.findViewById(R.id.usercenter_password_input);
        int[] toasts = { R.string.password_empty, R.string.wrong_password };
        for (int i = 0; i < 2; i++) {
            // First pass: empty input gives password_empty. Second pass: a wrong password gives
            // wrong_password.
            input.setText(i == 0 ? "" : "secret2");
            check.findViewById(R.id.usercenter_password_confirmbutton).performClick();
            assertEquals(center.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // 24 digits are typed, but the field keeps only 20 and warns with note_too_large while the
        // dialog stays open.
        input.setText("123456789012345678901234");
        assertEquals(20, input.getText().length());
        assertEquals(center.getString(R.string.note_too_large), ShadowToast.getTextOfLatestToast());
        assertTrue(check.isShowing());
    }

    @Test
    public void storedPasswordOutsideTheRulesIsRefused() throws Exception {
        // The stored "abc" is outside the password rules, so even typing the same text is refused.
        UserCenterActivity center = openUserCenter("abc");
        center.findViewById(R.id.email_row).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        ((EditText) check.findViewById(R.id.usercenter_password_input)).setText("abc");
        check.findViewById(R.id.usercenter_password_confirmbutton).performClick();
        assertEquals(center.getString(R.string.password_out_of_range_2), ShadowToast.getTextOfLatestToast());
        // The refused check starts no activity for a result.
        assertNull(shadowOf(center).getNextStartedActivityForResult());
    }

    @Test
    public void avatarWhileLoggedOutAsksThenOpensLogin() throws Exception {
        NoteDetail user = new NoteDetail();
        user.setId("7");
        user.setUploadTime("-1000");
        AppConfig.getInstance().setCurrentUser(user);
        MenuActivity menu = (MenuActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
        // The flag is cleared after the menu opens, so the avatar tap sees a logged-out user.
        AppSettings.isLoggedIn = false;
        // Drains the intents started while the menu opened, so the later lookup sees only what the
        // tap starts.
        started(Activity.class);
        menu.findViewById(R.id.menu_img).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_button_first).performClick();
        // Confirming opens LoginActivity and dismisses the dialog.
        assertNotNull(started(LoginActivity.class));
        assertFalse(confirm.isShowing());
    }
}
