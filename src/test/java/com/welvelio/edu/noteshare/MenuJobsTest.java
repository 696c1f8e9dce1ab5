/*
 * Drives the home menu screen under Robolectric against a local NoteServer. It checks that menu
 * items and tiles start their screens, that the update check either offers and installs a download
 * or reports the latest version, and that the VIP days, expiry and forced-logout rules hold. setUp
 * points AppSettings.serverUrl at a fresh server, opens the database helper and installs a
 * logged-in user with id 7 before any screen opens; tearDown stops the server. The static helpers
 * started and waitUntil are also called from StartFlowTest and VideoJobsTest.
 */
package com.welvelio.edu.noteshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.special.ResideMenus.MenuActivity;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.share.activity.VersionActivity;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home menu jobs (survey menu.md J1-J6) and the VIP/logout rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * A new server is made in setUp and stopped in tearDown, so no test sees another test's
     * versions or notes.
     */
    private NoteServer server;
    /**
     * The host writes its screen trace to a stream that discards everything, so the tests print
     * nothing.
     */
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
    /**
     * The current user shared by the tests; the VIP test rewrites its upload time, which the menu
     * reads as the VIP end time in epoch milliseconds.
     */
    private NoteDetail user;

    @Before
    public void setUp() throws Exception {
        server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        user = new NoteDetail();
        user.setId("7");
        user.setUploadTime("-1000");
        AppConfig.getInstance().setCurrentUser(user);
        // These flags are static and outlive a single test, so each test sets them again instead
        // of inheriting whatever an earlier test left.
        AppSettings.isLoggedIn = true;
        AppSettings.penConnected = false;
        AppSettings.portraitMode = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every test opens the menu through the same host, which also runs the looper work that the
     * tests later idle.
     */
    private MenuActivity openMenu() throws Exception {
        return (MenuActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class));
    }

    /** Drains the started activities and returns the first that names the class (or action), else null. */
    static Intent started(String name) {
        // Each intent the loop passes over is removed from the application's queue. started("")
        // therefore empties the queue before the step under test, because an empty name matches no
        // class name.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
            // && binds tighter than ||, so the component's class name is read only when the intent
            // has a component.
            if (name.equals(next.getAction()) || next.getComponent() != null && name.equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /**
     * Polls every 50 ms for up to 8000 ms. Each pass idles the host first, so work posted back to
     * the main looper by background threads is handled before the condition is checked; if the
     * deadline passes, the test fails.
     */
    static void waitUntil(AppHost host, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            host.idle();
            if (done.getAsBoolean()) return;
        }
        fail();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string.
     * contentEquals compares characters, so styled text matches too. It returns null when nothing
     * matches, and clickItem would then fail with a NullPointerException.
     */
    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the label's parent view, the menu row, rather than the label itself, then idles so
     * the click's effects are processed.
     */
    private void clickItem(MenuActivity menu, int title) {
        ((View) text(menu.getWindow().getDecorView(), menu.getString(title)).getParent()).performClick();
        host.idle();
    }

    @Test
    public void sideMenuOpensAndItemsAndTilesStartTheirScreens() throws Exception {
        MenuActivity menu = openMenu();
        View decor = menu.getWindow().getDecorView();
        // The side menu starts closed: the settings label is in the view tree but not shown until
        // the title-bar button opens the menu.
        assertFalse(text(decor, menu.getString(R.string.title_settings)).isShown());
        menu.findViewById(R.id.title_bar_menu_btn).performClick();
        host.idle();
        assertTrue(text(decor, menu.getString(R.string.title_settings)).isShown());
        assertTrue(text(decor, menu.getString(R.string.please_login)).isShown());
        // Empties the queue so each following check sees only the intent its own click started.
        started("");
        clickItem(menu, R.string.title_settings);
        assertNotNull(started(UpdateVIPActivity.class.getName()));
        clickItem(menu, R.string.about);
        assertNotNull(started(VersionActivity.class.getName()));
        menu.findViewById(R.id.menu_img).performClick();
        assertNotNull(started(UserCenterActivity.class.getName()));
        // With the Bluetooth adapter reported off, the login item asks the system to enable it
        // instead of starting a screen of its own.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        clickItem(menu, R.string.login);
        assertNotNull(started(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        menu.findViewById(R.id.video).performClick();
        assertNotNull(started(VideoActivity.class.getName()));
        menu.findViewById(R.id.recordCanvasId).performClick();
        // Both record tiles start RecordActivity and differ only in the isNoteRecorde extra. Each
        // default is the opposite of the expected value, so a missing extra fails the assertion.
        assertTrue(started(RecordActivity.class.getName()).getBooleanExtra("isNoteRecorde", false));
        menu.findViewById(R.id.startRecord).performClick();
        assertFalse(started(RecordActivity.class.getName()).getBooleanExtra("isNoteRecorde", true));
    }

    @Test
    public void updateCheckOffersTheNewVersionAndInstallsIt() throws Exception {
        // The server offers version 9.9 with the bytes "APK". Storage is reported mounted because
        // the download is written to a file the installer intent then points at.
        server.setVersion("9.9", "Faster pages", "APK".getBytes());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MenuActivity menu = openMenu();
        clickItem(menu, R.string.update_title);
        waitUntil(host, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("9.9"));
        assertEquals("Faster pages", shadowOf(dialog).getMessage().toString());
        started("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] installs = new Intent[1];
        waitUntil(host, () -> (installs[0] = started(Intent.ACTION_VIEW)) != null);
        Intent install = installs[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data path names a file whose bytes equal those the server served.
        assertEquals("APK", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
    }

    @Test
    public void vipDaysShowAndExpiryAndForcedLogoutStayInForce() throws Exception {
        // Worked example: an end time of now plus 3 days and 1 hour, about 3.04 days ahead, is
        // shown as 3 remaining days with the VIP layout visible.
        user.setUploadTime(String.valueOf(System.currentTimeMillis() + 3 * 86400000L + 3600000L));
        MenuActivity menu = openMenu();
        assertEquals("3", ((TextView) menu.findViewById(R.id.remaining_days)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.vip_layout).getVisibility());

        // With the end time one day past, the menu toasts vip_is_end, shows 0 days and starts
        // UpdateVIPActivity for a result with updateVIP set to 1.
        user.setUploadTime(String.valueOf(System.currentTimeMillis() - 86400000L));
        menu = openMenu();
        assertEquals(menu.getString(R.string.vip_is_end), ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) menu.findViewById(R.id.remaining_days)).getText().toString());
        ShadowActivity.IntentForResult vip = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(UpdateVIPActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(1, vip.intent.getIntExtra("updateVIP", 0));

        started("");
        menu.findViewById(R.id.menu_img).performClick();
        Intent userCenter = started(UserCenterActivity.class.getName());
        // Result code 403 from the user center is treated as a forced logout: login opens,
        // isLoggedIn is cleared and the current user becomes null.
        shadowOf(menu).receiveResult(userCenter, 403, null);
        host.idle();
        assertNotNull(started(LoginActivity.class.getName()));
        assertFalse(AppSettings.isLoggedIn);
        assertEquals(null, AppConfig.getInstance().getCurrentUser());
    }

    @Test
    public void updateCheckOnTheInstalledVersionSaysItIsTheLatest() throws Exception {
        // With the server reporting version 1.0, the check ends in the latest-version toast rather
        // than a download dialog.
        server.setVersion("1.0", "", new byte[0]);
        MenuActivity menu = openMenu();
        clickItem(menu, R.string.update_title);
        waitUntil(host, () -> menu.getString(R.string.is_lastest_version).equals(ShadowToast.getTextOfLatestToast()));
    }
}
