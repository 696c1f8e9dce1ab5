/*
 * Covers what the app does at start. With no saved account, files in the cache are deleted and
 * login opens. A newer server version is offered in a ConfirmDialog and, once accepted, is
 * downloaded and handed to the installer; start still goes on to login after the install is
 * cancelled or when the network is down. A successful login writes a T_USER row, and the next
 * start goes straight to the menu. setUp clears T_USER so each test begins with no saved account.
 */
package com.welvelio.edu.noteshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.special.ResideMenus.MenuActivity;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.dialog.ConfirmDialog;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

import java.io.File;
import java.io.PrintStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * A fresh server per test, stopped in tearDown.
     */
    private NoteServer server;
    /**
     * Screen traces go to a discarding stream.
     */
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @Before
    public void setUp() throws Exception {
        server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Removing every saved user makes each start behave as a first start, whatever an earlier
        // test stored.
        DatabaseUtil.executeSql("delete from T_USER");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startWithoutSavedAccountEmptiesTheCacheAndOpensLogin() throws Exception {
        // AppConfig needs a context before its cache path can be read, so a bare activity is
        // created for it.
        AppConfig.init(Robolectric.buildActivity(Activity.class).create().get());
        // Five empty folders and five empty files are made. Only plain files are asserted gone
        // (the File::isFile filter), so the folders may remain.
        for (int i = 0; i < 5; i++) {
            new File(AppConfig.getInstance().getCachePath() + "empty" + i).mkdirs();
            new File(AppConfig.getInstance().getCachePath() + "file" + i).createNewFile();
        }
        host.launch();
        assertTrue(host.follow(LoginActivity.class, 10000) instanceof LoginActivity);
        assertEquals(0, new File(AppConfig.getInstance().getCachePath()).listFiles(File::isFile).length);
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndInstalledAndOfflineTheStartGoesOn() throws Exception {
        byte[] apk = "new apk".getBytes();
        server.setVersion("2.0", "Faster", apk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // launch returns the start activity, which starts the installer for a result; the test
        // reads and answers that result on this activity.
        Activity start = host.launch();
        // The dialog's second button accepts the offered download.
        offer("2.0").findViewById(R.id.dialog_button_second).performClick();
        ShadowActivity.IntentForResult[] install = new ShadowActivity.IntentForResult[1];
        MenuJobsTest.waitUntil(host, () -> (install[0] = shadowOf(start).getNextStartedActivityForResult()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].intent.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].intent.getData().getPath()).toPath()));
        // Cancelling the installer must not stop the start: it continues to the login screen.
        shadowOf(start).receiveResult(install[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(host.follow(LoginActivity.class, 10000) instanceof LoginActivity);

        // A second launch offers version 2.0 again, because the server still reports it as newer.
        host.launch();
        Dialog dialog = offer("2.0");
        // Every network is marked disconnected before the offer is accepted, so the download path
        // runs offline and the start must still reach login.
        for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        dialog.findViewById(R.id.dialog_button_second).performClick();
        assertTrue(host.follow(LoginActivity.class, 10000) instanceof LoginActivity);
    }

    /** Waits for the start's update dialog and checks that it names the version. */
    private Dialog offer(String version) throws Exception {
        // Waits until the latest dialog is a ConfirmDialog and is actually showing, not just
        // created.
        MenuJobsTest.waitUntil(host, () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The offer's text must end with the version string, for example "2.0".
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString().endsWith(version));
        return dialog;
    }

    @Test
    public void loginSavesTheUserAndTheNextStartLogsInSilently() throws Exception {
        // Registers an account on the server through ApiClient. The author field carries the
        // account name and the subject field the password, and the login form then types in the
        // same two values.
        NoteDetail user = new NoteDetail();
        user.setAuthor("ann@mail.example");
        user.setPublisher("Ann");
        user.setSubject("secret1");
        ApiClient.getInstance().registerUser(user);

        LoginActivity login = (LoginActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_et)).setText("ann@mail.example");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("secret1");
        // A successful login leads to the menu screen.
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);

        // Reads the user row saved by the login and checks each stored column.
        Map row = DatabaseUtil.queryMap("select * from T_USER");
        assertEquals("ann@mail.example", row.get("USER_NAME"));
        assertEquals("secret1", row.get("USER_PWD"));
        assertEquals("ann@mail.example", row.get("EMAIL"));
        // MOBILE is stored empty here, while the name is copied into both USER_NAME and EMAIL.
        assertEquals("", row.get("MOBILE"));
        // EXPIRATIONDATE keeps the value -1000, written as a string.
        assertEquals(String.valueOf(-1000), row.get("EXPIRATIONDATE"));
        // REGTIME holds only digits, HEAD_NAME names a .pdt file, and LOGIN_TIME is non-empty.
        assertTrue(((String) row.get("REGTIME")).matches("\\d+"));
        assertTrue(((String) row.get("HEAD_NAME")).endsWith(".pdt"));
        assertTrue(((String) row.get("LOGIN_TIME")).length() > 0);

        // With the saved row present, the next start skips the login screen and opens the menu.
        host.launch();
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);
    }
}
