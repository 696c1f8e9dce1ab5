/*
 * Runs the app's HTTP client against a local NoteServer that is created for each test, with the
 * static AppSettings.serverUrl pointed at it before any call. Each test drives ApiClient or
 * AccountService and reads the "result" string of the JSON reply. It asserts the code the server
 * gives for each account rule: login, duplicate registration, one-use VIP codes, verification
 * codes, and password change and reset. It also follows a note through upload, listing, download
 * and deletion.
 */
package com.welvelio.edu.noteshare.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private NoteServer server;
    /**
     * The shared singleton client reaches each test's server through AppSettings.serverUrl, which
     * startServer sets.
     */
    private final ApiClient api = ApiClient.getInstance();

    @Before
    public void startServer() throws Exception {
        server = new NoteServer();
        // Set before any request; the upload test also builds its endpoint URL from this field.
        AppSettings.serverUrl = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Pulls the status code out of a reply; org.json throws JSONException if the body is not JSON
     * or has no "result" key.
     */
    private static String result(String reply) throws Exception {
        return new JSONObject(reply).getString("result");
    }

    /**
     * NoteDetail serves as the registration form: author carries the account, publisher the
     * nickname that login later returns as "Ann", and subject the password. Returns the result
     * code, "1" on success.
     */
    private String register(String account, String pwd) throws Exception {
        NoteDetail user = new NoteDetail();
        user.setAuthor(account);
        user.setPublisher("Ann");
        user.setSubject(pwd);
        return result(api.registerUser(user));
    }

    @Test
    public void loginChecksPasswordAndAccount() throws Exception {
        assertEquals("1", register("ann@mail.example", "secret"));
        JSONObject reply = new JSONObject(api.login("ann@mail.example", "secret"));
        assertEquals("1", reply.getString("result"));
        assertEquals("Ann", reply.getJSONObject("data").getString("nickname"));
        // An account that has never redeemed a code reports vip as -1.
        assertEquals(-1L, reply.getJSONObject("data").getLong("vip"));
        // A wrong password and an unknown account get different codes, 401 and 402.
        assertEquals("401", result(api.login("ann@mail.example", "wrong")));
        assertEquals("402", result(api.login("bob@mail.example", "secret")));
    }

    @Test
    public void registeringAnAccountTwiceIsRefused() throws Exception {
        assertEquals("1", register("13800000001", "secret"));
        // The same account with a different password is still refused with 513, so only the
        // account decides.
        assertEquals("513", register("13800000001", "other"));
    }

    @Test
    public void vipCodeWorksOnceAndUnknownCodeIsRefused() throws Exception {
        register("ann@mail.example", "secret");
        String uid = new JSONObject(api.login("ann@mail.example", "secret")).getJSONObject("data").getString("uid");
        AccountService accounts = AccountService.getInstance();
        // A code the server does not know gives 40003. addVipCode then registers a code worth
        // 86400 seconds.
        assertEquals("40003", result(accounts.upgradeVip("NO-SUCH-CODE", uid)));
        server.addVipCode("TEST-CODE", 86400);
        assertEquals("1", result(accounts.upgradeVip("TEST-CODE", uid)));
        long vip = new JSONObject(api.login("ann@mail.example", "secret")).getJSONObject("data").getLong("vip");
        // vip is compared with the current time in seconds, so after the upgrade it holds an
        // expiry timestamp in the future.
        assertTrue(vip > System.currentTimeMillis() / 1000);
        // Using the spent code a second time gives 40002.
        assertEquals("40002", result(accounts.upgradeVip("TEST-CODE", uid)));
    }

    @Test
    public void codesAndPasswordsFollowTheAccountRules() throws Exception {
        register("ann@mail.example", "secret");
        String uid = new JSONObject(api.login("ann@mail.example", "secret")).getJSONObject("data").getString("uid");
        // A "reg" request for an unregistered account returns the six-digit code itself under
        // "code".
        assertTrue(new JSONObject(api.requestCode("bob@mail.example", "reg", null)).getString("code").matches("[0-9]{6}"));
        // 496 for an account that is already registered; 492 for a string that is not an account
        // at all.
        assertEquals("496", result(api.requestCode("ann@mail.example", "reg", null)));
        assertEquals("492", result(api.requestCode("not an account", "reg", null)));
        // An unknown request type also gives 496, even for an unregistered account.
        assertEquals("496", result(api.requestCode("bob@mail.example", "fag", null)));
        // 502 for a wrong old password, 501 when the new password equals the old one.
        assertEquals("502", result(api.changePassword(uid, "wrong", "new")));
        assertEquals("501", result(api.changePassword(uid, "secret", "secret")));
        assertEquals("1", result(api.changePassword(uid, "secret", "new")));
        // A reset needs only an existing account: 522 for an unknown one, and the password set by
        // the reset then works for login.
        assertEquals("522", result(AccountService.getInstance().resetPassword("bob@mail.example", "x")));
        assertEquals("1", result(AccountService.getInstance().resetPassword("ann@mail.example", "again")));
        assertEquals("1", result(api.login("ann@mail.example", "again")));
    }

    @Test
    public void uploadedNoteIsListedThenDeleted() throws Exception {
        // The zip holds a single three-byte entry, so the download below can be checked by its
        // length.
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("screenshot.png"));
            out.write(new byte[] { 1, 2, 3 });
        }
        // MultipartPoster.post takes raw maps: form fields in params, and file paths keyed by form
        // field name in files.
        Map params = new HashMap();
        params.put("uid", "device-1");
        params.put("title", "Lesson");
        params.put("files", "1.amr,1.txt,screenshot.png");
        Map files = new HashMap();
        files.put("zipfile", zip.getPath());
        // The upload goes straight to the server endpoint; the "data" in its reply carries the new
        // note's id and a screenshot URL.
        JSONObject data = new JSONObject(new MultipartPoster().post(null, AppSettings.serverUrl + "/?mod=wetube&act=upload",
                params, files)).getJSONObject("data");
        File screenshot = new File(zip.getParent(), "shot.png");
        // Downloading that URL returns the same three bytes that were zipped.
        assertTrue(api.downloadFile(data.getString("screenshot"), screenshot));
        assertEquals(3, screenshot.length());

        // Page 1 of the device's list holds only the uploaded note.
        JSONArray list = new JSONObject(api.getVideoList("device-1", 1)).getJSONArray("data");
        assertEquals(1, list.length());
        assertEquals("Lesson", list.getJSONObject(0).getString("title"));
        assertEquals("1", result(api.deleteRemoteVideo("device-1", data.getString("id"), "wetube")));
        // Deleting the same id a second time gives 451, and afterwards the list is empty.
        assertEquals("451", result(api.deleteRemoteVideo("device-1", data.getString("id"), "wetube")));
        assertEquals(0, new JSONObject(api.getVideoList("device-1", 1)).getJSONArray("data").length());
    }
}
