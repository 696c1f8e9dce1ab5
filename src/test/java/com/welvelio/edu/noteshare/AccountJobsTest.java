/*
 * Drives the account screens end to end under Robolectric against a local note server created
 * fresh for each test. Each test seeds accounts through the API client, opens screens through
 * AppHost, types into views, clicks, and follows the activities the app starts. It then checks
 * toasts, the local database tables and the profile the server returns on login. The test methods
 * before the rules section cover whole jobs, and those after it cover refusals. All tests share
 * the static AppSettings and AppConfig state, which setUp resets in part.
 */
package com.welvelio.edu.noteshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.special.ResideMenus.MenuActivity;
import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.share.activity.VersionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each through the app's own screens, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Replaced in each setUp, so no test sees accounts, codes or versions that another test stored
     * on the server.
     */
    private NoteServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its printed screen texts go to a null stream, so the test output stays empty.
     */
    private final AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));

    /**
     * Points the app at this test's server and marks it logged out. It opens the database helper
     * with the application first, then empties the user, settings and video tables so no row
     * survives from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        server = new NoteServer();
        AppSettings.serverUrl = server.getBaseUrl();
        AppSettings.isLoggedIn = false;
        DatabaseHelper.getInstance(app);
        DatabaseUtil.executeSql("delete from T_USER");
        DatabaseUtil.executeSql("delete from T_USER_SET");
        DatabaseUtil.executeSql("delete from T_VIDEO");
    }

    @After
    public void tearDown() {
        // Stops the server, so its port is freed for the next test.
        server.stop();
    }

    // ---- the jobs ----

    @Test
    public void loginRefusesWrongPasswordAndUnknownAccountAndLogsInOfflineFromTheSavedUser() throws Exception {
        account("ann@mail.com", "secret1");
        LoginActivity wrong = (LoginActivity) login("ann@mail.com", "wrong12");
        // The progress dialog must be gone after a refused login, not only the toast shown.
        waitToast(R.string.text_login_failure);
        assertFalse(wrong.dialog.isShowing());
        login("nobody@mail.com", "secret1");
        waitToast(R.string.text_login_failure_user_not_exist);
        // Port 1 on loopback refuses connections, so the login request fails and the network toast
        // is expected.
        AppSettings.serverUrl = "http://127.0.0.1:1";
        LoginActivity down = (LoginActivity) login("ann@mail.com", "secret1");
        waitToast(R.string.text_login_failure_check_network);
        assertFalse(down.dialog.isShowing());

        // Seeds a saved user row so that login can succeed without a network; the password stored
        // here is the one the offline logins are checked against.
        DatabaseUtil.executeSql("insert into T_USER(USER_ID,USER_NAME,USER_PWD,USER_SEX,EXPIRATIONDATE,LOGIN_TIME)"
                + " values('7','ann@mail.com','secret1','0','-1000','2026-12-01 10:00:00')");
        // Marks every network the connectivity manager reports as disconnected, so the login
        // screen falls back to the saved row.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        Activity offline = login("ann@mail.com", "secret2");
        waitToast(R.string.error_login_info);
        // A wrong offline password shows the error toast and keeps the login screen open.
        assertFalse(offline.isFinishing());
        offline = open(LoginActivity.class);
        // The reopened login screen is expected to be filled in with the saved account.
        assertEquals("ann@mail.com", text(offline, R.id.phone_et));
        type(offline, R.id.pwd_et, "secret1");
        click(offline, R.id.login_btn);
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);
        assertEquals("7", AppConfig.getInstance().getCurrentUser().getUserId());
        // An offline login is expected to leave the user's settings row with AUTO_SYNC set to 1.
        assertEquals("1", DatabaseUtil.queryMap("select * from T_USER_SET where USER_ID='7'").get("AUTO_SYNC"));
    }

    @Test
    public void registerWithTheServersCodeThenLogsInWithTheNewAccount() throws Exception {
        click(open(LoginActivity.class), R.id.register_btn);
        RegisterOneActivity one = (RegisterOneActivity) host.follow(RegisterOneActivity.class, 10000);
        type(one, R.id.email_edt, "bob@mail.com");
        click(one, R.id.send_code_btn);
        // The code the server sent is read back from the activity field, so the test needs no
        // inbox. The field is null until the reply arrives.
        waitFor(() -> one.expectedCode != null);
        assertFalse(one.findViewById(R.id.send_code_btn).isEnabled());
        type(one, R.id.code_edit, one.expectedCode);
        click(one, R.id.next_btn);
        Activity two = host.follow(RegisterTwoActivity.class, 10000);
        type(two, R.id.register_name_field, "Bob");
        type(two, R.id.register_password_field, "secret2");
        type(two, R.id.register_password_again_field, "secret2");
        click(two, R.id.continue_submit_register_button);
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);
        // The server's own profile, fetched by a fresh login, must carry the nickname typed on the
        // second screen.
        assertEquals("Bob", serverUser("bob@mail.com", "secret2").getString("nickname"));
        assertEquals("bob@mail.com", DatabaseUtil.queryMap("select * from T_USER").get("USER_NAME"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheServersCode() throws Exception {
        account("cat@mail.com", "secret3");
        click(open(LoginActivity.class), R.id.reset_btn);
        ResetPwdOneActivity one = (ResetPwdOneActivity) host.follow(ResetPwdOneActivity.class, 10000);
        type(one, R.id.reset_pwd_email_field, "cat@mail.com");
        click(one, R.id.continue_reset_pwd_send_code);
        // Here the code field is read with length(), so it must be non-null from the start; the
        // wait ends once it is non-empty.
        waitFor(() -> one.expectedCode.length() > 0);
        type(one, R.id.reset_pwd_code_field, one.expectedCode);
        click(one, R.id.continue_reset_pwd_button_one);
        Activity two = host.follow(ResetPwdTwoActivity.class, 10000);
        type(two, R.id.reset_pwd_password_field, "newpwd4");
        type(two, R.id.reset_pwd_password_confirm_field, "newpwd4");
        click(two, R.id.update_password_button);
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);
        assertEquals("newpwd4", DatabaseUtil.queryMap("select * from T_USER").get("USER_PWD"));
        // A result of 1 from a direct login with the new password shows the server stored it, not
        // only the local row.
        assertEquals("1", new JSONObject(ApiClient.getInstance().login("cat@mail.com", "newpwd4")).getString("result"));
    }

    @Test
    public void userCentreShowsTheProfileEditsNicknameDescriptionGenderBirthdayAndSavesIt() throws Exception {
        NoteDetail user = account("dan@mail.com", "secret4");
        Activity center = open(UserCenterActivity.class);
        // The account helper stores Ann as the publisher, and the centre is expected to show it as
        // the nickname; gender 0 is expected to show as the secrecy label.
        assertEquals("Ann", text(center, R.id.nick_value));
        assertEquals("dan@mail.com", text(center, R.id.email_value));
        assertEquals(app.getString(R.string.secrecy_gender), text(center, R.id.gender_value));

        click(center, R.id.nick_row);
        Activity nick = host.follow(ModifyNickNameActivity.class, 10000);
        assertEquals("Ann", text(nick, R.id.et_nickname_input));
        type(nick, R.id.et_nickname_input, "Danny");
        click(nick, R.id.rl_modify_nickname_save);
        // The edit screens finish with a result, which is handed back by hand so the centre
        // updates its rows.
        deliver(nick, center);
        click(center, R.id.desc_row);
        Activity desc = host.follow(ModifyDescActivity.class, 10000);
        type(desc, R.id.modify_text, "Takes notes");
        click(desc, R.id.modify_desc_right_btn);
        deliver(desc, center);
        click(center, R.id.gender_row);
        // The gender picker is a popup window rather than a view of the activity, so it is found
        // among the window views.
        popupView(R.id.picker_female_layout).performClick();
        click(center, R.id.birthday_row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May, and the centre shows 1990-5-17 with
        // no zero padding.
        date.updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals("Danny", text(center, R.id.nick_value));
        assertEquals("1990-5-17", text(center, R.id.birthday_value));
        assertEquals(app.getString(R.string.female_gender), text(center, R.id.gender_value));

        click(center, R.id.save_button);
        waitFor(center::isFinishing);
        JSONObject saved = serverUser("dan@mail.com", "secret4");
        assertEquals("Danny", saved.getString("nickname"));
        assertEquals("Takes notes", saved.getString("description"));
        // The female choice is expected to be stored on the server as sex 2.
        assertEquals("2", saved.getString("sex"));
        assertEquals("1990-5-17", saved.getString("bir"));
        // account returned the same object it set as current user, so saving the centre must also
        // update that object.
        assertEquals("Danny", user.getNickName());
    }

    @Test
    public void cameraAvatarIsUploadedAndShownFromTheHeadFolder() throws Exception {
        account("lea@mail.com", "secret1");
        Activity center = open(UserCenterActivity.class);
        AppConfig.init(center); // as the start does
        // The picture path is only usable with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(center, R.id.head_row);
        popupView(R.id.popup_item_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(center).getNextStartedActivityForResult();
        Uri picture = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs, so the test writes a 200 by 200 PNG to the output path the app asked
        // for.
        try (FileOutputStream out = new FileOutputStream(picture.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(center).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(center).getNextStartedActivityForResult();
        // A successful camera result must lead straight to a crop request.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop screen's result is delivered twice, first with a crop extra and then with the
        // cropped picture's URI.
        shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
        shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(crop.intent.getData()));
        click(center, R.id.save_button);
        waitFor(center::isFinishing);
        assertTrue(serverUser("lea@mail.com", "secret1").getString("head").length() > 0);
        Activity again = open(UserCenterActivity.class);
        assertNotNull(((ImageView) again.findViewById(R.id.imageViewHead)).getDrawable());
        // The menu reads this flag when it is created, so the flag is set before the menu is
        // opened.
        AppSettings.isLoggedIn = true;
        ImageView header = open(MenuActivity.class).getWindow().getDecorView().findViewById(R.id.menu_img);
        // The header width of 200 shows the menu loads the picture written above, not a default
        // image.
        assertEquals(200, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void changedPasswordLogsInSilentlyAtTheNextStart() throws Exception {
        NoteDetail user = account("eve@mail.com", "secret5");
        // The saved T_USER row lets the next start log in without the login screen.
        saveLogin(user);
        Activity screen = open(ModifyPwdActivity.class);
        type(screen, R.id.et_verify_old_pwd, "secret5");
        type(screen, R.id.et_modify_new_pwd, "secret6");
        type(screen, R.id.et_confirm_pwd, "secret6");
        click(screen, R.id.bt_modify_pwd_save);
        waitFor(screen::isFinishing);
        assertEquals("secret6", user.getPassword());
        assertEquals("1", new JSONObject(ApiClient.getInstance().login("eve@mail.com", "secret6")).getString("result"));
        // Starts the manifest's launcher activity again; reaching the menu means the silent login
        // used the changed password.
        host.launch();
        assertTrue(host.follow(MenuActivity.class, 10000) instanceof MenuActivity);
    }

    @Test
    public void bindPhoneWithTheSmsCode() throws Exception {
        account("fay@mail.com", "secret7");
        // The SMS library must be set up as at app start before the phone screen sends a code.
        cn.smssdk.SMSSDK.initSDK(app, "key", "secret"); // as the start does
        Activity center = open(UserCenterActivity.class);
        Activity screen = afterPassword(center, R.id.mobile_row, "secret7", ModifyPhoneActivity.class);
        type(screen, R.id.et_modify_phone, "13800138000");
        click(screen, R.id.bt_modify_vcode);
        // The SMS library logs under its own tag, and the test waits on that log instead of a real
        // message.
        waitFor(() -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        java.lang.reflect.Field rules = BaseActivity.class.getDeclaredField("countryRules");
        rules.setAccessible(true);
        // Reads the private countryRules field of BaseActivity by reflection; zone 86 must be
        // loaded before a code can be checked.
        assertTrue(((Map) rules.get(screen)).containsKey("86"));
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String message = sms.get(sms.size() - 1).msg;
        // The code is taken as the last word of the newest log line.
        type(screen, R.id.et_modify_vcode, message.substring(message.lastIndexOf(' ') + 1));
        click(screen, R.id.bt_modify_submit);
        waitFor(screen::isFinishing);
        deliver(screen, center);
        // The phone number is expected with its zone prefix, both on the centre and on the server.
        assertEquals("+86 13800138000", text(center, R.id.mobile_value));
        assertEquals("+86 13800138000", serverUser("fay@mail.com", "secret7").getString("mobile"));
    }

    @Test
    public void bindEmailWithTheServersCode() throws Exception {
        account("gil@mail.com", "secret8");
        Activity center = open(UserCenterActivity.class);
        ModifyEamilActivity screen = (ModifyEamilActivity) afterPassword(center, R.id.email_row, "secret8", ModifyEamilActivity.class);
        type(screen, R.id.cur_email, "gil@newmail.com");
        click(screen, R.id.modify_email_title_right_btn);
        // As in registration, the code the server sent is read from a field of the screen.
        waitFor(() -> screen.expectedCode != null);
        type(screen, R.id.confirmation_code, screen.expectedCode);
        click(screen, R.id.verify_email_btn);
        waitFor(screen::isFinishing);
        deliver(screen, center);
        assertEquals("gil@newmail.com", text(center, R.id.email_value));
        assertEquals("gil@newmail.com", serverUser("gil@mail.com", "secret8").getString("email"));
    }

    @Test
    public void logoutFromTheUserCentreReturnsToLoginAlsoAtTheNextStart() throws Exception {
        saveLogin(account("hal@mail.com", "secret9"));
        AppSettings.isLoggedIn = true;
        Activity menu = open(MenuActivity.class);
        menu.getWindow().getDecorView().findViewById(R.id.menu_img).performClick();
        Activity center = host.follow(UserCenterActivity.class, 10000);
        click(center, R.id.logout_button);
        // Logging out finishes the centre at once, so no waiting is needed before the check.
        assertTrue(center.isFinishing());
        // The menu handles the centre's result, clears the current user and the logged-in flag,
        // and starts the login screen.
        deliver(center, menu);
        assertEquals(null, AppConfig.getInstance().getCurrentUser());
        assertFalse(AppSettings.isLoggedIn);
        assertTrue(host.follow(LoginActivity.class, 10000) instanceof LoginActivity);
        host.launch();
        Activity login = host.follow(LoginActivity.class, 10000);
        assertTrue(login instanceof LoginActivity);
        // After logout a new start still shows the login screen, filled with the account of the
        // saved row.
        assertEquals("hal@mail.com", text(login, R.id.phone_et));
    }

    @Test
    public void vipCodeWorksOnceUnknownCodesAreRefusedAndTheForcedScreenStays() throws Exception {
        // The code is valid for 30 days given in seconds: 30 × 86400 = 2,592,000.
        server.addVipCode("VIP-2026", 30L * 86400);
        account("ivy@mail.com", "secret1");
        Activity vip = vip("VIP-2026", 0);
        waitFor(vip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        // A second use of the same code is refused and the screen stays open.
        assertFalse(vip("VIP-2026", 0).isFinishing());
        waitToast(R.string.updateVIPUseless);
        assertFalse(vip("NO-SUCH-CODE", 0).isFinishing());
        waitToast(R.string.incorrectVIPCode);

        // Mode 1 opens the screen in its forced form.
        Activity forced = vip("NO-SUCH-CODE", 1);
        // onKeyDown returning true means the back key is consumed, and the screen stays open.
        assertTrue(forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(forced.isFinishing());
        click(forced, R.id.update_vip_sail_layout);
        // The other way out of the forced screen sets result code 403.
        assertEquals(403, shadowOf(forced).getResultCode());
    }

    @Test
    public void aboutShowsTheVersionAndDownloadsANewerApk() throws Exception {
        // Reports the same version the app shows, so the check must end with the latest-version
        // toast.
        server.setVersion("1.0", "Same", new byte[] { 1 });
        Activity about = open(VersionActivity.class);
        assertTrue(text(about, R.id.tv_app_version).endsWith("1.0"));
        click(about, R.id.bt_check_version);
        waitToast(R.string.is_lastest_version);

        byte[] apk = "new apk".getBytes();
        server.setVersion("2.0", "Faster", apk);
        click(about, R.id.bt_check_version);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the started intent, since a local captured by
        // a lambda must be effectively final.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer must get the exact bytes the server offered, read back from the file its
        // URI names.
        assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void registerRefusesBadEmailWrongCodeUsedAccountAndUnequalPasswordsAndGoesBack() throws Exception {
        account("joe@mail.com", "secret1");
        // An address with no dot after the at sign is refused before any request. The expected
        // toast is given by its numeric resource id.
        register("joe@mail", R.id.send_code_btn);
        waitToast(2131230841);
        // Pressing next with an empty code field must show the toast with that numeric id.
        register("new@mail.my-host.de", R.id.next_btn);
        waitToast(2131230843);
        // Requesting a code for an address that already has an account is refused.
        register("joe@mail.com", R.id.send_code_btn);
        waitToast(R.string.phone_exist);

        // The second registration step reads the account from the account extra, so it can be
        // opened directly.
        Activity two = open(RegisterTwoActivity.class, "account", "new@mail.com");
        type(two, R.id.register_name_field, "New");
        type(two, R.id.register_password_field, "secret1");
        type(two, R.id.register_password_again_field, "secret2");
        click(two, R.id.continue_submit_register_button);
        // Unequal passwords show a toast; the back button then finishes the screen.
        waitToast(R.string.password_not_equal);
        click(two, R.id.reset_pwd_back_image);
        assertTrue(two.isFinishing());

        RegisterOneActivity one = (RegisterOneActivity) open(RegisterOneActivity.class);
        type(one, R.id.email_edt, "new@mail.com");
        one.findViewById(R.id.send_code_btn).performClick();
        // Sleeps without idling the looper until the screen's result field is set, for at most 200
        // rounds of 50 ms.
        for (int i = 0; one.result == null && i < 200; i++) Thread.sleep(50); // the check passed; the code request fails
        AppSettings.serverUrl = "http://127.0.0.1:1";
        waitToast(R.string.sendCodeFail);
        // After the failure toast, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordRulesOfLoginResetAndChange() throws Exception {
        account("kim@mail.com", "secret1");
        LoginActivity login = (LoginActivity) login("kim@mail.com", "abc");
        // A three-character password is refused before any request.
        waitToast(R.string.error_password_invalid);
        login.onResume();
        // Calling onResume directly must not create the progress dialog, since the refused login
        // never opened one.
        assertEquals(null, login.dialog);

        ResetPwdOneActivity reset = (ResetPwdOneActivity) open(ResetPwdOneActivity.class);
        type(reset, R.id.reset_pwd_email_field, "nobody@mail.my-host.de");
        click(reset, R.id.continue_reset_pwd_send_code);
        waitToast(R.string.vertify_error);
        type(reset, R.id.reset_pwd_code_field, "");
        click(reset, R.id.continue_reset_pwd_button_one);
        // An empty code must not start the next reset screen.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        changePassword("wrong1", "secret2");
        waitToast(R.string.modifypassword_fail);
        // A new password equal to the old one is refused with its own toast.
        changePassword("secret1", "secret1");
        waitToast(R.string.isSamePwd);
    }

    @Test
    public void bindingsUseThePickedZoneAndRefuseWrongCodesAndAddressesOfOtherAccounts() throws Exception {
        account("other@mail.com", "secret1");
        // account sets each new user as current, so the later account is the one whose bindings
        // change.
        account("max@mail.com", "secret1");
        cn.smssdk.SMSSDK.initSDK(app, "key", "secret"); // as the start does
        ModifyPhoneActivity phone = (ModifyPhoneActivity) open(ModifyPhoneActivity.class);
        click(phone, R.id.tv_modify_phone_code_query);
        AlertDialog countries = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        int uk = 0;
        while (!countries.getListView().getAdapter().getItem(uk).toString().startsWith("United Kingdom")) uk++;
        shadowOf(countries).clickOnItem(uk);
        assertEquals("+44", text(phone, R.id.tv_modify_phone_code_query));
        type(phone, R.id.et_modify_phone, "7700900123");
        click(phone, R.id.bt_modify_vcode);
        waitFor(() -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        // The SMS log line must carry the picked zone and the typed number together.
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").get(0).msg.contains("+44 7700900123"));
        type(phone, R.id.et_modify_vcode, "0000");
        click(phone, R.id.bt_modify_submit);
        assertFalse(phone.isFinishing());
        // A wrong code leaves the server's mobile field empty.
        assertEquals("", serverUser("max@mail.com", "secret1").getString("mobile"));

        Activity mail = open(ModifyEamilActivity.class);
        type(mail, R.id.cur_email, "other@mail.com");
        click(mail, R.id.modify_email_title_right_btn);
        // An address that belongs to another account is refused with the toast of that numeric id.
        waitToast(2131231162);
        mail = open(ModifyEamilActivity.class);
        type(mail, R.id.cur_email, "max@new-mail.de");
        type(mail, R.id.confirmation_code, "123456");
        click(mail, R.id.verify_email_btn);
        waitToast(R.string.err_confirmation_code_mismatch);
        // With the server unreachable, requesting a code must end in the toast of the last numeric
        // id.
        AppSettings.serverUrl = "http://127.0.0.1:1";
        mail = open(ModifyEamilActivity.class);
        type(mail, R.id.cur_email, "max@newmail.com");
        click(mail, R.id.modify_email_title_right_btn);
        waitToast(2131231167);
    }

    // ---- helpers ----

    /** Registers an account on the server's stand-in and makes it the current user, as a login maps it. */
    private NoteDetail account(String account, String pwd) throws Exception {
        // Fills the profile fields a login returns, with empty values and gender 0, and uses the
        // uid from the register reply's data object as the id. Returns the object it makes
        // current, so tests can check later edits on it.
        NoteDetail user = new NoteDetail();
        user.setAuthor(account);
        user.setPublisher("Ann");
        user.setSubject(pwd);
        user.setId(new JSONObject(ApiClient.getInstance().registerUser(user)).getJSONObject("data").getString("uid"));
        user.setRealName("");
        user.setHeadUrl("");
        user.setHeadName("1.pdt");
        user.setGender("0");
        user.setBirthday("");
        user.setPhone("");
        user.setEmail(account);
        user.setDescription("");
        user.setUploadTime("-1000");
        AppConfig.getInstance().setCurrentUser(user);
        return user;
    }

    /** Saves the account in T_USER as a login does; the start logs in silently with it. */
    private void saveLogin(NoteDetail user) {
        // Uses bound arguments and fills only the id, name, password and login time columns,
        // unlike the offline row seeded by the first test.
        DatabaseHelper.getInstance().getDatabase().execSQL("insert into T_USER(USER_ID,USER_NAME,USER_PWD,LOGIN_TIME)"
                + " values(?,?,?,'2026-12-01 10:00:00')", new Object[] { user.getUserId(), user.getAccount(), user.getPassword() });
    }

    private JSONObject serverUser(String account, String pwd) throws Exception {
        // Logs in again and returns the server's current profile. org.json throws if the reply has
        // no data object, so a refused login fails the test here.
        return new JSONObject(ApiClient.getInstance().login(account, pwd)).getJSONObject("data");
    }

    private Activity login(String account, String pwd) throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.phone_et, account);
        type(login, R.id.pwd_et, pwd);
        click(login, R.id.login_btn);
        return login;
    }

    private void register(String email, int button) throws Exception {
        Activity one = open(RegisterOneActivity.class);
        type(one, R.id.email_edt, email);
        // Clears the code field, so each refusal is checked with no code typed.
        type(one, R.id.code_edit, "");
        click(one, button);
    }

    private void changePassword(String old, String pwd) throws Exception {
        Activity screen = open(ModifyPwdActivity.class);
        type(screen, R.id.et_verify_old_pwd, old);
        type(screen, R.id.et_modify_new_pwd, pwd);
        // Types the same value into the new and confirm fields, so only the old-password and
        // same-password rules are tested.
        type(screen, R.id.et_confirm_pwd, pwd);
        click(screen, R.id.bt_modify_pwd_save);
    }

    /** Clicks a user centre row, confirms the password in its dialog and follows the screen it opens. */
    private Activity afterPassword(Activity center, int row, String pwd, Class<? extends Activity> next) throws Exception {
        click(center, row);
        // The password dialog is the latest one the centre showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.usercenter_password_input)).setText(pwd);
        dialog.findViewById(R.id.usercenter_password_confirmbutton).performClick();
        return host.follow(next, 10000);
    }

    private Activity vip(String code, int mode) throws Exception {
        // The updateVIP extra chooses the screen's mode; 1 is the forced form.
        Intent intent = new Intent(app, UpdateVIPActivity.class).putExtra("updateVIP", mode);
        Activity vip = host.open(intent);
        type(vip, R.id.update_vip_code_field, code);
        click(vip, R.id.update_vip_button);
        return vip;
    }

    private Activity open(Class<? extends Activity> type, String... extras) throws Exception {
        Intent intent = new Intent(app, type);
        // Reads extras as key-value pairs; an odd last argument is ignored.
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return host.open(intent);
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private void deliver(Activity from, Activity to) {
        // A result is only delivered from a finished screen.
        assertTrue(from.isFinishing());
        // Builds an intent naming the finished screen's class to identify the request, then passes
        // its result code and data.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        host.idle();
    }

    private View popupView(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Searches window views from newest to oldest, so the most recent popup that has the id
        // wins.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) return view;
        }
        // Fails the test if no window has the view.
        throw new AssertionError("no popup shows view " + id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(Activity activity, int id) {
        // Checks the view exists first, so a wrong id fails with an assertion rather than a
        // NullPointerException.
        assertNotNull(activity.findViewById(id));
        activity.findViewById(id).performClick();
        host.idle();
    }

    private void waitToast(int id) throws InterruptedException {
        String wanted = app.getString(id);
        waitFor(() -> wanted.equals(ShadowToast.getTextOfLatestToast()));
        // waitFor returns silently on timeout, so this assertion is what fails a missing toast.
        assertEquals(wanted, ShadowToast.getTextOfLatestToast());
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 10 seconds, idling the main looper every 50 ms; the last idle runs work
        // posted just before the condition turned true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            host.idle();
            Thread.sleep(50);
        }
        host.idle();
    }
}
