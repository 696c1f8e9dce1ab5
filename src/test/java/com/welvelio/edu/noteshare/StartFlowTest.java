package com.welvelio.edu.noteshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.special.ResideMenus.MenuActivity;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppSettings;

import java.io.PrintStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private NoteServer server;
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    @Before
    public void setUp() throws Exception {
        server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        DatabaseUtil.executeSql("delete from T_USER");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startWithoutSavedAccountOpensLogin() throws Exception {
        host.launch();
        assertTrue(host.follow(LoginActivity.class, 10000) instanceof LoginActivity);
    }

    @Test
    public void loginSavesTheUserAndTheNextStartLogsInSilently() throws Exception {
        NoteDetail user = new NoteDetail();
        user.setAuthor("ann@mail.example");
        user.setPublisher("Ann");
        user.setSubject("secret1");
        ApiClient.getInstance().registerUser(user);

        LoginActivity login = (LoginActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_et)).setText("ann@mail.example");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);

        Map row = DatabaseUtil.queryMap("select * from T_USER");
        assertEquals("ann@mail.example", row.get("USER_NAME"));
        assertEquals("secret1", row.get("USER_PWD"));
        assertEquals("ann@mail.example", row.get("EMAIL"));
        assertEquals("", row.get("MOBILE"));
        assertEquals(String.valueOf(-1000), row.get("EXPIRATIONDATE"));
        assertTrue(((String) row.get("REGTIME")).matches("\\d+"));
        assertTrue(((String) row.get("HEAD_NAME")).endsWith(".pdt"));
        assertTrue(((String) row.get("LOGIN_TIME")).length() > 0);

        host.launch();
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);
    }
}
