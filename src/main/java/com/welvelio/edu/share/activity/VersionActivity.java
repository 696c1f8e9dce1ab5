/*
 * Shows the installed version name. On the check button with a network, it shows a loading dialog
 * and starts VersionCheckThread, whose messages come back through handler to handleMessage.
 * isLatestVersion stores the new version's text and download address, which the update dialog and
 * downloadApk read later, so it has to run before them. downloadApk and installApk share apkPath.
 */
package com.welvelio.edu.share.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.FileUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * 关于: shows the installed version, asks the server for the latest one and downloads and
 * installs a newer APK.
 */
public class VersionActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
	/**
	 * Built with this as its callback on the thread that creates the activity, so handleMessage
	 * runs on that thread.
	 */
	Handler handler = new Handler(this);
	private String apkPath = Environment.getExternalStorageDirectory() + "/skeynote.apk";
	private String newVersionContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_activity);
		((TextView) findViewById(R.id.tv_app_version)).setText(getString(R.string.app_current_version)
				+ FileUtils.getVersionName(this));
		findViewById(R.id.bt_go_back_rl).setOnClickListener(this);
		findViewById(R.id.version_back).setOnClickListener(this);
		findViewById(R.id.bt_check_version).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_check_version) {
			if (FileUtils.isNetworkConnected(this)) {
				showLoading(R.string.version_checking);
				new VersionCheckThread(this).start();
			} else {
				showToast(R.string.version_not_network);
			}
		} else {
			// Both back views land here and close the screen through ActivityStack.
			ActivityStack.getInstance().finishAndRemove(this);
		}
	}

	/** Reads the server's version; its download address goes to AppSettings.apkUrl. */
	boolean isLatestVersion() throws Exception {
		// A missing "data", "content", "downurl" or "version" key throws JSONException to the
		// caller.
		JSONObject data = new JSONObject(ApiClient.getInstance().getVersionInfo(this)).getJSONObject("data");
		newVersionContent = data.getString("content");
		AppSettings.apkUrl = data.getString("downurl");
		// Plain string equality, so any difference gives false: server 1.2 against installed 1.3
		// gives false too.
		return data.getString("version").equals(FileUtils.getVersionName(this));
	}

	/** Messages of VersionCheckThread: 20 latest version, 10 a newer one, 0 the check failed. */
	@Override
	public boolean handleMessage(Message msg) {
		// The loading dialog closes before every outcome, and unknown message codes fall through
		// to the failure toast.
		dismissLoading();
		if (msg.what == 20) {
			showToast(R.string.is_lastest_version);
		} else if (msg.what == 10) {
			new AlertDialog.Builder(this).setTitle(R.string.version_new_version).setMessage(newVersionContent)
					.setPositiveButton(R.string.version_update_now, new ConfirmClickListener(this))
					.setNegativeButton(R.string.version_update_later, new DismissClickListener(this)).show();
		} else {
			showToast(R.string.version_load_failed_info);
		}
		return true;
	}

	void downloadApk() {
		new HttpUtils().download(AppSettings.apkUrl, apkPath, new DownloadCallback(this));
	}

	void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file at apkPath must already be fully downloaded; this MIME type hands it to the
		// system package installer.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
