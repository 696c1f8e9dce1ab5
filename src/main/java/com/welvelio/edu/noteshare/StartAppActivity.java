/*
 * The launch screen that loads settings and decides whether to check for an update. loadConfig
 * reads the "config" preferences and language. If updates are on and the network is up, a
 * background thread calls isNewVersion and sends message 10 (new version) or 20 to
 * StartAppHandler; otherwise initServices runs at once. startUpdate downloads the APK to apkPath
 * through xUtils HttpUtils and reports progress to StartAppProgressListener. installApk opens the
 * installer with request 0, and its return sends 20. The helpers for saved login, user settings,
 * menu, login and local videos are not called inside this class.
 */
package com.welvelio.edu.noteshare;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;

import cn.smssdk.SMSSDK;

import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.ui.ProgressListener;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.noteshare.util.PreferenceHelper;
import com.special.ResideMenus.MenuActivity;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StartAppActivity extends BaseActivity {
	SharedPreferences preferences;
	/**
	 * Sent by startUpdate when there is no network.
	 */
	protected static int retryMessage = 40;
	/**
	 * Computed while fields initialize. getStorageRoot uses only static Environment calls, so no
	 * Context is needed yet.
	 */
	private String apkPath = this.getStorageRoot() + "/skeynote.apk";
	String versionName = "", savedUserName, savedPassword;

	Handler startHandler = new StartAppHandler(this);
	
	ProgressListener progressListener = new StartAppProgressListener(this);

	final void initServices() {
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

		// Cache cleanup runs on its own thread and does not block startup.
		Thread cleanupThread = new Thread(new CacheCleanupRunnable(this));
		cleanupThread.start();

	}

	final boolean loadSavedLogin() {
		// 加载默认登录信息
		String sql = "select USER_NAME,USER_PWD from T_USER order by LOGIN_TIME desc";
		Map map = DatabaseUtil.queryMap(sql);
		if (map != null && map.size() > 0) {
			savedUserName = (String) map.get("USER_NAME");
			savedPassword = (String) map.get("USER_PWD");
			return true;
		}
		return false;
	}

	final void syncUserSettings() {// 加载用户设置信息
		// Needs a current user in AppConfig; its id is inserted into the SQL text.
		String sql = "select * from T_USER_SET where USER_ID = '"
				+ AppConfig.getInstance().getCurrentUser().getId() + "'";
		Map map = DatabaseUtil.queryMap(sql);
		// A null map leaves AppSettings unchanged. An empty map inserts a row with both flags set
		// to '1' and turns both on. Otherwise a flag is true only when its column is exactly "1";
		// null or any other value gives false.
		if (map != null) {

			if (map.size() < 1) {// 默认开启自动同步和自动更新
				sql = "insert into T_USER_SET( AUTO_SYNC,AUTO_UPDATE,USER_ID)values('1','1','"
						+ AppConfig.getInstance().getCurrentUser().getId() + "')";
				DatabaseUtil.executeSql(sql);
				AppSettings.autoSync = true;
				AppSettings.autoUpdate = true;
			} else {
				AppSettings.autoSync = "1".equals(map.get("AUTO_SYNC"));
				AppSettings.autoUpdate = "1".equals(map.get("AUTO_UPDATE"));

			}
		}
	}
	
	final void enterMenu() {
		// fromStartPage is set before MenuActivity starts.
		AppSettings.fromStartPage = true;
		startActivity(new Intent(this, MenuActivity.class));
		ActivityStack.getInstance().finishAndRemove(this);
	}

	final void goToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		ActivityStack.getInstance().finishAndRemove(this);
	}
	
	private void loadConfig() {
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Defaults are update true, sysDefault true and language "zh".
		boolean update = preferences.getBoolean("update", true);
		AppSettings.useSystemLocale = preferences.getBoolean("sysDefault", true);
		String language = PreferenceHelper.getDefaultString("language", "zh");
		setLanguage(language);
		if (update && FileUtils.isNetworkConnected(this)) {
			new Thread() {
				public void run() {
					// Runs off the UI thread because isNewVersion makes a network call. A failure
					// also sends 20, because isNewVersion then returns false.
					startHandler.sendEmptyMessage(isNewVersion() ? 10 : 20);
				}
			}.start();
		} else
			initServices();
	}

	/** Reads the server's version into versionName, its download address into AppSettings.apkUrl. */
	final boolean isNewVersion() {
		try {
			// Expects JSON with a "data" object holding "version" and "downurl". Any exception
			// leads to the false return at the end.
			JSONObject data = new JSONObject(ApiClient.getInstance().getVersionInfo(this)).getJSONObject("data");
			versionName = data.getString("version");
			AppSettings.apkUrl = data.getString("downurl");
			// Any difference counts as new, not only a higher one. For example, server "1.2"
			// against local "1.3" gives true.
			return !versionName.equals(FileUtils.getVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	final boolean hasLocalVideos() {
		// Matches rows whose USER_ID is this device's Android ID; true when there is at least one.
		List unuploadList = DatabaseUtil
				.queryList("select VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_FILES,VIDEO_VOICE,VIDEO_TEXT,VIDEO_TIME,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,ZIP_URL,WEB_URL,ISDOWNLOAD,KEYS,CREATE_TIME from T_VIDEO where USER_ID='"
						+ FileUtils.getAndroidId(this)
						+ "'order by CREATE_TIME desc");
		if (unuploadList != null && unuploadList.size() > 0)
			return true;
		return false;
	}

	private void checkUpdate() {
		HttpUtils downloader = new HttpUtils();
		// Saves to apkPath, which installApk later opens; StartAppDownloadCallback receives the
		// download events.
		downloader.download(AppSettings.apkUrl, this.apkPath,
				new StartAppDownloadCallback(this));
	}

	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		// Request code 0 is the one onActivityResult checks.
		startActivityForResult(intent, 0);
	}

	private String getStorageRoot() {
		// Uses the external storage root when it is mounted, otherwise the data directory.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStorageDirectory().toString() : Environment
				.getDataDirectory().toString();
	}

	public void startUpdate() {
		if (FileUtils.isNetworkConnected(getApplicationContext())) {
			showLoading(R.string.start_check_update);
			// The listener is attached after showLoading has set loadingDialog.
			loadingDialog.setProgressListener(progressListener);
			checkUpdate();
		} else {
			showToast(R.string.connect_network);
			startHandler.sendEmptyMessage(retryMessage);
		}
	}

	public void skipUpdate() {
		// Sends the same message as when no new version is found.
		startHandler.sendEmptyMessage(20);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request 0, even a cancelled install, sends 20.
		if (requestCode == 0)
			startHandler.sendEmptyMessage(20);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_app);
		loadConfig();
	}
}
