/*
 * Tests the note and video screens (the list, its type filter, pull-to-refresh and paging, delete,
 * share upload, modify, claim, search and pushed messages) against NoteServer and the T_VIDEO
 * table. row inserts a local record with a screenshot file in its folder. serverVideo uploads a
 * one-page zip through MultipartPoster so the server holds a matching note, and column reads one
 * field back. setUp resets the server, empties T_VIDEO, sets the device id to "dev1", logs in user
 * 7 and clears the "config" preferences, where search history is kept.
 */
package com.welvelio.edu.noteshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welvelio.edu.noteshare.MenuJobsTest.started;
import static com.welvelio.edu.noteshare.MenuJobsTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.e.MultipartPoster;
import com.welvelio.edu.noteshare.dialog.DownloadDialog;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.player.NotePlayerActivity;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.share.activity.VideoShareActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Note/video list jobs (survey menu.md J7-J13): list, filter, refresh, delete, upload/share, modify, claim, search, push. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * A fresh server per test, stopped in tearDown.
     */
    private NoteServer server;
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
    /**
     * Counts rows made by row() to build unique ids v1, v2 and so on. JUnit makes a new test
     * object per test, so the count restarts at 0 each time.
     */
    private int rows;

    @Before
    public void setUp() throws Exception {
        server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        DatabaseUtil.executeSql("delete from T_VIDEO");
        // AppConfig is initialised from a set-up activity before row() asks it for the note root
        // folder.
        AppConfig.init(Robolectric.setupActivity(Activity.class));
        // "dev1" is the device id; the claim tests use it as the owner id of recordings not yet
        // claimed by a user.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        NoteDetail user = new NoteDetail();
        user.setId("7");
        AppConfig.getInstance().setCurrentUser(user);
        AppSettings.isLoggedIn = true;
        // Auto-sync and the edited flag are static, so they are reset here rather than carried
        // over from another test.
        AppSettings.autoSync = false;
        AppSettings.noteEdited = false;
        // Clears the preferences file, so search history from an earlier test cannot leak into
        // this one.
        prefs().edit().clear().commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static android.content.SharedPreferences prefs() {
        // Mode 0 opens the "config" preferences as private to the app.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    /** A T_VIDEO row as the record screen saves it; its folder holds a screenshot. */
    private String row(String netId, String name, String uid, String type, int uploaded, String keys) throws Exception {
        // The pre-increment makes the first id "v1"; the record's folder is then "p" + id under
        // the note root.
        String id = "v" + (++rows);
        // Inserts a row with a 60 s duration, 1 page, ISDOWNLOAD 1 and screenshot.pdt as its file.
        // CREATE_TIME is 1700000000 plus the row count, so each later row gets a later time.
        DatabaseHelper.getInstance().getDatabase().execSQL("insert into T_VIDEO(VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_VOICE,VIDEO_TEXT,"
                + "VIDEO_FILES,USER_ID,VIDEO_TIME,KEYS,VIDEO_TYPE,VIDEO_PAGES,ISUPLOAD,ISDOWNLOAD,SCREENSHOT_S,CREATE_TIME) values(?,?,?,?,'','',?,?,'60',?,?,1,?,1,'',?)",
                new Object[] { id, netId, name, "p" + id, "screenshot.pdt", uid, keys, type, uploaded, String.valueOf(1700000000 + rows) });
        // Creates the folder and an empty screenshot file so the delete, share and thumbnail code
        // find real files.
        new File(AppConfig.getInstance().getNoteRootDir() + "p" + id).mkdirs();
        new FileOutputStream(AppConfig.getInstance().getNoteRootDir() + "p" + id + "/screenshot.pdt").close();
        return id;
    }

    /** Uploads a note for uid to the server stand-in; returns its net id. */
    private String serverVideo(String uid, String title) throws Exception {
        // The upload body is a temporary zip with one entry, page.txt, holding a single byte.
        File zip = File.createTempFile("note", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("page.txt"));
            out.write('x');
        }
        // The files parameter names the zip's only entry, and pages is 1 to match.
        Map params = Map.of("uid", uid, "title", title, "tags", "math", "type", "note", "pages", "1", "files", "page.txt", "duration", "60", "createtime", "1600000000");
        // The upload's JSON reply carries the server's id for the note, which the tests store as
        // NET_ID.
        return new JSONObject(new MultipartPoster().post(server.getBaseUrl() + "/?mod=wetube&act=upload", params, Map.of("zipfile", zip.getPath()))).getString("id");
    }

    /**
     * Builds the query from the id and returns null when no row matches, which is how the tests
     * see that a row was deleted.
     */
    private static String column(String column, String videoId) {
        Map row = DatabaseUtil.queryMap("select " + column + " from T_VIDEO where VIDEO_ID='" + videoId + "'");
        return row == null ? null : (String) row.get(column);
    }

    private Activity open(Class<?> type) throws Exception {
        return host.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private VideoActivity openList() throws Exception {
        return (VideoActivity) open(VideoActivity.class);
    }

    private static String title(VideoActivity list, int position) {
        // Rows in videoList are Note objects; the cast reads the title the list shows at that
        // position.
        return ((Note) list.videoList.get(position)).getTitle();
    }

    /** Clicks one of a list row's slide buttons. */
    private void clickRowButton(VideoActivity list, int position, int button) {
        // Builds a fresh row view from the adapter and clicks its hidden slide button directly, so
        // no swipe is needed to reveal it.
        list.listAdapter.getView(position, null, list.slideListView).findViewById(button).performClick();
        host.idle();
    }

    /** Drags the list from fromY to toY and lets go. */
    private static void pull(VideoActivity list, float fromY, float toY) {
        // Sends a down, a move and an up, all with the same timestamp. pull(0, 2000) drags
        // downward to refresh; pull(2000, 0) drags upward to load the next page.
        View pull = list.pullRefreshList;
        long now = SystemClock.uptimeMillis();
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, toY, 0));
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void listShowsLocalRowsAndTheServersPageAndRefreshes() throws Exception {
        row("", "Local note", "7", "note", 0, "math");
        serverVideo("7", "Cloud note");
        serverVideo("8", "Someone else");
        VideoActivity list = openList();
        // Two entries, not three: the local row and user 7's cloud note, while the note uploaded
        // for uid 8 is left out. The local row comes first.
        waitUntil(host, () -> list.listAdapter.getCount() == 2);
        assertEquals("Local note", title(list, 0));
        assertEquals("Cloud note", title(list, 1));
        // The cloud entry reports page number 0, although it was uploaded with pages set to 1.
        assertEquals(0, ((Note) list.videoList.get(1)).getPageNum());
        started("");
        // The local row opens the player, while the cloud row, which is not on the device, opens a
        // DownloadDialog instead.
        list.slideListView.performItemClick(null, 0, 0);
        assertNotNull(started(NotePlayerActivity.class.getName()));
        list.slideListView.performItemClick(null, 1, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog);

        // A note added on the server after the first load appears only after the pull-down
        // refresh, bringing the count to 3.
        serverVideo("7", "Pulled note");
        pull(list, 0, 2000);
        waitUntil(host, () -> list.listAdapter.getCount() == 3);
    }

    @Test
    public void pullingUpAtTheEndOfTheListLoadsTheNextPage() throws Exception {
        // Eleven server notes make a first page of 10. Selecting the last item and pulling up
        // loads the eleventh.
        for (int i = 1; i <= 11; i++) serverVideo("7", "Cloud " + i);
        VideoActivity list = openList();
        waitUntil(host, () -> list.listAdapter.getCount() == 10);
        list.slideListView.setSelection(9);
        host.idle();
        pull(list, 2000, 0);
        waitUntil(host, () -> list.listAdapter.getCount() == 11);
    }

    @Test
    public void filterShowsOnlyNotesOrOnlyVideos() throws Exception {
        row("", "A note", "7", "note", 0, "");
        row("", "A video", "7", "video", 0, "");
        VideoActivity list = openList();
        waitUntil(host, () -> list.listAdapter.getCount() == 2);
        list.findViewById(R.id.ll_video_type).performClick();
        // The popup opened by the type button. Its ll_all_works item leaves only the note row, its
        // ll_all_video item only the video row, and the same popup's content is used for both
        // choices.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_all_works).performClick();
        host.idle();
        assertEquals(1, list.listAdapter.getCount());
        assertEquals("A note", title(list, 0));
        list.findViewById(R.id.ll_video_type).performClick();
        popup.getContentView().findViewById(R.id.ll_all_video).performClick();
        host.idle();
        assertEquals("A video", title(list, 0));
        assertEquals(1, list.listAdapter.getCount());
    }

    @Test
    public void deleteRemovesTheRowHereAndOnTheServer() throws Exception {
        // The note exists on the server and locally with matching NET_ID and ISUPLOAD 1, so
        // deleting it must remove the row, the folder and the server copy.
        String netId = serverVideo("7", "Old note");
        String id = row(netId, "Old note", "7", "note", 1, "");
        VideoActivity list = openList();
        waitUntil(host, () -> list.listAdapter.getCount() == 1);
        clickRowButton(list, 0, R.id.videoslide_manager_item_hidden_right_view_del);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(host, () -> list.listAdapter.getCount() == 0);
        assertNull(column("VIDEO_ID", id));
        assertFalse(new File(AppConfig.getInstance().getNoteRootDir() + "p" + id).exists());
        assertFalse(ApiClient.getInstance().getVideoList("7", 1).contains("Old note"));
    }

    @Test
    public void shareUploadsANewNoteThenOpensTheShareScreen() throws Exception {
        // A note not yet uploaded: sharing it has to upload it first.
        String id = row("", "Fresh note", "7", "note", 0, "math");
        VideoActivity list = openList();
        waitUntil(host, () -> list.listAdapter.getCount() == 1);
        started("");
        clickRowButton(list, 0, R.id.videoslide_manager_item_hidden_right_view_share);
        // Sharing marks the row uploaded and stores the server's id in NET_ID.
        waitUntil(host, () -> "1".equals(column("ISUPLOAD", id)));
        String netId = column("NET_ID", id);
        JSONObject uploaded = new JSONObject(ApiClient.getInstance().getVideoList("7", 1)).getJSONArray("data").getJSONObject(0);
        assertEquals(netId, uploaded.getString("id"));
        assertEquals("Fresh note", uploaded.getString("title"));
        // The server lists the file as screenshot.png, while the local file is screenshot.pdt, so
        // the upload sends it under the .png name.
        assertEquals("screenshot.png", uploaded.getString("files"));
        Intent[] share = new Intent[1];
        waitUntil(host, () -> (share[0] = started(VideoShareActivity.class.getName())) != null);
        assertEquals("Fresh note", ((Note) share[0].getSerializableExtra("video")).getTitle());
    }

    @Test
    public void modifyRenamesAndRetagsHereAndOnTheServer() throws Exception {
        String netId = serverVideo("7", "Draft");
        String id = row(netId, "Draft", "7", "note", 1, "math");
        VideoActivity list = openList();
        waitUntil(host, () -> list.listAdapter.getCount() == 1);
        // The row's play slide button opens the modify screen, not the player.
        clickRowButton(list, 0, R.id.videoslide_manager_item_hidden_right_view_play);
        VideoModifyActivity modify = (VideoModifyActivity) host.follow(VideoModifyActivity.class, 5000);
        assertEquals("Draft", ((EditText) modify.findViewById(R.id.video_modify_name)).getText().toString());
        ((EditText) modify.findViewById(R.id.video_modify_name)).setText("Final");
        // Back is sent as a key down then a key up. With the name changed, the screen shows a
        // dialog and stays open.
        for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) modify.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !modify.isFinishing()); // back asks first
        ((EditText) modify.findViewById(R.id.keyword_input)).setText("math");
        modify.findViewById(R.id.add_keywords_button).performClick();
        host.idle();
        // Adding a tag that already exists, "math", is refused with the aisle_exist toast.
        assertEquals(modify.getString(R.string.aisle_exist), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.keyword_input)).setText("algebra");
        modify.findViewById(R.id.add_keywords_button).performClick();
        modify.findViewById(R.id.video_modify_sync).performClick();
        waitUntil(host, () -> "Final".equals(column("VIDEO_NAME", id)));
        // The new tag is appended after a comma and a space, both locally and on the server.
        assertEquals("math, algebra", column("KEYS", id));
        JSONObject onServer = new JSONObject(ApiClient.getInstance().getVideoList("7", 1)).getJSONArray("data").getJSONObject(0);
        assertEquals("Final", onServer.getString("title"));
        assertEquals("math, algebra", onServer.getString("tags"));
        // The modify screen closes after a successful sync.
        waitUntil(host, modify::isFinishing);
    }

    @Test
    public void modifyWithTheServerUnreachableSaysTheSyncFailed() throws Exception {
        String id = row(serverVideo("7", "Draft"), "Draft", "7", "note", 1, "");
        VideoActivity list = openList();
        waitUntil(host, () -> list.listAdapter.getCount() == 1);
        clickRowButton(list, 0, R.id.videoslide_manager_item_hidden_right_view_play);
        VideoModifyActivity modify = (VideoModifyActivity) host.follow(VideoModifyActivity.class, 5000);
        // The server address is switched to port 1 on the local machine after the screen opens, so
        // the sync's request cannot reach a server.
        AppSettings.serverUrl = "http://127.0.0.1:1";
        ((EditText) modify.findViewById(R.id.video_modify_name)).setText("Final");
        modify.findViewById(R.id.video_modify_sync).performClick();
        waitUntil(host, modify::isFinishing);
        host.idle();
        assertEquals(modify.getString(R.string.sync_change_failure), ShadowToast.getTextOfLatestToast());
        // The failed sync closes the screen with sync_change_failure and leaves the local name as
        // "Draft": the rename is kept only when the server accepts it.
        assertEquals("Draft", column("VIDEO_NAME", id));
    }

    @Test
    public void claimMovesTheDevicesRecordingsToTheUserAndOpensTheListOnce() throws Exception {
        // One recording is already uploaded under the device id and one exists only locally; both
        // belong to "dev1" until claimed.
        String netId = serverVideo("dev1", "Uploaded anonymously");
        String uploaded = row(netId, "Uploaded anonymously", "dev1", "note", 1, "");
        String local = row("", "Kept on the device", "dev1", "note", 0, "");
        // isStartAppActivity true makes a finished claim open the list screen, passing the number
        // of claimed recordings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClaimActivity.class).putExtra("isStartAppActivity", true);
        VideoClaimActivity claim = (VideoClaimActivity) host.open(intent);
        ListView listView = (ListView) claim.findViewById(R.id.video_claim_listView);
        // Clicking both rows selects both for the claim.
        for (int i = 0; i < 2; i++) listView.performItemClick(claim.claimAdapter.getView(i, null, listView), i, i);
        started("");
        claim.findViewById(R.id.tv_claim_finish_rl).performClick();
        waitUntil(host, () -> "7".equals(column("USER_ID", local)));
        assertEquals("7", column("USER_ID", uploaded));
        assertTrue(ApiClient.getInstance().getVideoList("7", 1).contains("Uploaded anonymously"));
        Intent opened = started(VideoActivity.class.getName());
        assertEquals(2, opened.getIntExtra("claimVideoSize", 0));
        // The queue holds no second list intent, so the list was opened only once.
        assertNull(started(VideoActivity.class.getName()));
    }

    @Test
    public void aThumbnailAsLargeAsItsCellIsShown() throws Exception {
        // The row's folder first holds an empty screenshot. The test then writes a PNG exactly the
        // size of the cell's layout params into screenshot.pdt, and a freshly built row must show
        // that image with a bitmap that is not recycled.
        String id = row("", "Kept on the device", "dev1", "note", 0, "");
        VideoClaimActivity claim = (VideoClaimActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), VideoClaimActivity.class)
                .putExtra("isStartAppActivity", false));
        ListView listView = (ListView) claim.findViewById(R.id.video_claim_listView);
        View cell = claim.claimAdapter.getView(0, null, listView).findViewById(R.id.video_img);
        ImageIO.write(new BufferedImage(cell.getLayoutParams().width, cell.getLayoutParams().height, BufferedImage.TYPE_INT_RGB),
                "png", new File(AppConfig.getInstance().getNoteRootDir() + "p" + id + "/screenshot.pdt"));
        ImageView image = (ImageView) claim.claimAdapter.getView(0, null, listView).findViewById(R.id.video_img);
        assertFalse(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void searchFindsByNameOrTagAndKeepsHistory() throws Exception {
        row("", "Algebra basics", "7", "note", 0, "math");
        row("", "Battles", "7", "video", 0, "history");
        openList().findViewById(R.id.iv_search_rl).performClick();
        VideoSearchActivity search = (VideoSearchActivity) host.follow(VideoSearchActivity.class, 5000);
        EditText input = (EditText) search.findViewById(R.id.search_words_input);
        // The search runs as the text changes: "histor" matches only the tag "history", and the
        // term is saved under historyStr.
        input.setText("histor");
        waitUntil(host, () -> search.resultAdapter.getCount() == 1 && search.resultListView.getVisibility() == View.VISIBLE);
        assertEquals("Battles", ((Note) search.resultList.get(0)).getTitle());
        assertTrue(prefs().getString("historyStr", "").contains("histor"));
        // A term with no match hides the result list and toasts text_no_search_result.
        input.setText("nothing like it");
        waitUntil(host, () -> search.resultListView.getVisibility() == View.GONE);
        assertEquals(search.getString(R.string.text_no_search_result), ShadowToast.getTextOfLatestToast());
        input.setText("小学");
        waitUntil(host, () -> search.resultListView.getVisibility() == View.VISIBLE);
        // Clicking the first history entry puts "histor" back in the input.
        search.historyAdapter.getView(0, null, null).performClick();
        host.idle();
        assertEquals("histor", input.getText().toString());
    }

    @Test
    public void theSearchButtonSearchesAndItsKeywordIsKeptOnLeaving() throws Exception {
        row("", "Battles", "7", "video", 0, "history");
        // Built directly rather than through the host, so the test can drive the lifecycle to
        // destroy at the end.
        var screen = Robolectric.buildActivity(VideoSearchActivity.class).setup();
        VideoSearchActivity search = screen.get();
        EditText input = (EditText) search.findViewById(R.id.search_words_input);
        input.setText("zzz");
        // Waiting for a toast shows that the search for "zzz" has finished.
        waitUntil(host, () -> ShadowToast.getLatestToast() != null);
        search.findViewById(R.id.search_start).performClick();
        // After the search button is pressed, the history list holds two entries.
        assertEquals(2, ((ListView) search.findViewById(R.id.list_search_history)).getCount());
        input.setText("Batt");
        waitUntil(host, () -> search.resultListView.getVisibility() == View.VISIBLE);
        // The history is cleared and the search button pressed again; the results must still show.
        search.findViewById(R.id.tv_delete_search_histroy).performClick();
        search.findViewById(R.id.search_start).performClick();
        waitUntil(host, () -> search.resultListView.getVisibility() == View.VISIBLE);
        screen.pause().stop().destroy();
        // After the screen is destroyed, "zzz" is found in historyStr again.
        assertTrue(prefs().getString("historyStr", "").contains("zzz"));
    }

    @Test
    public void shareFromSearchUploadsClosesItsLoadingAndOpensTheShareScreen() throws Exception {
        // A row not yet uploaded, so sharing it from the search results runs the upload first.
        String id = row("", "Searched note", "7", "note", 0, "");
        VideoSearchActivity search = (VideoSearchActivity) open(VideoSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_words_input)).setText("Searched");
        waitUntil(host, () -> search.resultAdapter.getCount() == 1);
        started("");
        search.resultAdapter.getView(0, null, search.resultListView).findViewById(R.id.videoslide_manager_item_hidden_right_view_share).performClick();
        waitUntil(host, () -> started(VideoShareActivity.class.getName()) != null);
        assertEquals("1", column("ISUPLOAD", id));
        // The loading dialog shown during the upload must be closed once the share screen is
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPushedMessageIsShownAndTheListIsReadAgain() throws Exception {
        VideoActivity list = openList();
        // The list is enabled once its first load has finished; only then is a new row inserted,
        // so the first load cannot pick it up.
        waitUntil(host, () -> list.slideListView.isEnabled());
        row("", "Arrived", "7", "note", 0, "");
        // The delivered message is shown as a toast, and the list reads the table again, picking
        // up the row added after the first load.
        com.umeng.message.g.a(list).deliverMessage(new com.umeng.message.b.a_2("A note was shared with you"));
        host.idle();
        assertEquals("A note was shared with you", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.listAdapter.getCount());
    }

    @Test
    public void rulesOfTheListDeleteAndClaim() throws Exception {
        // One row per NET_ID: "5" is kept after "15"; rows without a net id all stay.
        for (String netId : new String[] { "15", "5", "15", "", "" }) row(netId, "n" + netId, "7", "note", 1, "");
        VideoActivity list = openList();
        // Worked example: five rows, one of them a second "15", give 4 list entries.
        waitUntil(host, () -> list.listAdapter.getCount() == 4);
        // Remote delete: "451" (unknown to the server) deletes here too, "0" (another owner's) keeps the row.
        DatabaseUtil.executeSql("delete from T_VIDEO");
        String kept = row(serverVideo("8", "Not mine"), "Not mine", "7", "note", 1, "");
        String gone = row("999", "Gone", "7", "note", 1, "");
        // Message 1 on the list's handler makes it read the table again, as the count dropping to
        // the 2 new rows shows.
        list.uiHandler.sendEmptyMessage(1);
        waitUntil(host, () -> list.listAdapter.getCount() == 2);
        // Deletes position 1 before position 0, so removing the first row cannot shift the index
        // of the one still to be deleted.
        for (int position = 1; position >= 0; position--) {
            clickRowButton(list, position, R.id.videoslide_manager_item_hidden_right_view_del);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            host.idle();
        }
        // The row whose net id the server does not know is deleted locally; the row whose server
        // note belongs to user 8 stays.
        waitUntil(host, () -> column("VIDEO_ID", gone) == null);
        assertNotNull(column("VIDEO_ID", kept));
        // A claim the server refuses leaves the row on the device and says so; a retry claims only what is chosen then.
        String foreign = row(serverVideo("8", "Foreign"), "Foreign", "dev1", "note", 1, "");
        String local = row("", "Local", "dev1", "note", 0, "");
        VideoClaimActivity claim = (VideoClaimActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), VideoClaimActivity.class).putExtra("isStartAppActivity", false));
        ListView listView = (ListView) claim.findViewById(R.id.video_claim_listView);
        // Only the row at position 1 is chosen. The claim fails with the videoClaimFailed toast
        // and the foreign row keeps "dev1".
        listView.performItemClick(claim.claimAdapter.getView(1, null, listView), 1, 1);
        claim.findViewById(R.id.tv_claim_finish_rl).performClick();
        waitUntil(host, () -> claim.getString(R.string.videoClaimFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("dev1", column("USER_ID", foreign));
        // Clicking both rows again and finishing claims the local row for user 7, while the
        // foreign row still keeps "dev1".
        for (int i = 0; i < 2; i++) listView.performItemClick(claim.claimAdapter.getView(i, null, listView), i, i);
        claim.findViewById(R.id.tv_claim_finish_rl).performClick();
        waitUntil(host, () -> "7".equals(column("USER_ID", local)));
        assertEquals("dev1", column("USER_ID", foreign));
    }
}
