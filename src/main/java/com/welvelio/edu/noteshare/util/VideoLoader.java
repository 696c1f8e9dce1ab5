package com.welvelio.edu.noteshare.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 云端视频加载线程: fetches one page (10 per page) of the user's notes and videos from the server
 * and adds those not yet in T_VIDEO as rows that are uploaded but not downloaded. Messages: 28
 * shows the loading dialog, 15 means no network, 1 reloads the list, 3 ends the pull refresh, 17
 * dismisses the dialog.
 */
public class VideoLoader extends Thread {

	private Handler handler;
	private Context context;
	private boolean showLoading;
	private int page;

	public VideoLoader(List videoList, Handler handler, Context context, boolean showLoading, int page) {
		this.handler = handler;
		this.context = context;
		this.showLoading = showLoading;
		this.page = page;
	}

	@Override
	public void run() {
		if (showLoading) {
			// Sent before the network check, so the dialog appears even when offline.
			handler.sendEmptyMessage(28);
		}
		if (!FileUtils.isNetworkConnected(context)) {
			handler.sendEmptyMessage(15);
		} else {
			try {
				// A guest's items are fetched and stored under the device's Android id.
				String userId = AppSettings.isLoggedIn ? AppConfig.getInstance().getCurrentUser().getId()
						: FileUtils.getAndroidId(context);
				JSONObject json = new JSONObject(ApiClient.getInstance().getVideoList(userId, page));
				if ("1".equals(json.getString("result"))) {
					JSONArray data = json.getJSONArray("data");
					SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
					for (int i = 0; i < data.length(); i++) {
						JSONObject item = data.getJSONObject(i);
						// The server id decides whether an item is known. Known items are skipped,
						// not updated.
						Cursor cursor = db.rawQuery("select VIDEO_ID from T_VIDEO where NET_ID=?",
								new String[] { item.getString("id") });
						boolean known = cursor.moveToFirst();
						cursor.close();
						if (known) {
							continue;
						}
						// The server holds the names sent at upload (.amr/.txt/.png); unzip gives them
						// back their local extensions.
						String files = item.getString("files").replace(".amr", ".adt").replace(".txt", ".tdt")
								.replace(".png", ".pdt");
						String voice = "";
						String text = "";
						// The page images, as the recording board lists them: "0.pdt,1.pdt,...".
						String images = "";
						for (String name : files.split(",")) {
							if (name.endsWith(".tdt")) {
								voice = name;
							} else if (name.endsWith(".adt")) {
								text = name;
							} else if (name.endsWith(".pdt") && !name.equals("screenshot.pdt")) {
								// Joins with commas and no leading one: "0.pdt", then
								// "0.pdt,1.pdt".
								images = images + ("".equals(images) ? "" : ",") + name;
							}
						}
						// VIDEO_PATH holds the server id, and the one screenshot address fills all
						// three screenshot columns. ISUPLOAD 1 and ISDOWNLOAD 0 are literals.
						db.execSQL("insert into T_VIDEO(VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_VOICE,VIDEO_TEXT,"
								+ "VIDEO_FILES,USER_ID,VIDEO_TIME,KEYS,VIDEO_TYPE,VIDEO_PAGES,SCREENSHOT_L,SCREENSHOT_M,"
								+ "SCREENSHOT_S,ZIP_URL,WEB_URL,ISUPLOAD,ISDOWNLOAD,CREATE_TIME,NOTEIMAGES) "
								+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1,0,?,?)",
								new Object[] { DatabaseUtil.generateUuid(), item.getString("id"), item.getString("title"),
										item.getString("id"), voice, text, files, userId, item.getString("duration"),
										item.getString("tags"), item.getString("type"), item.getString("pages"),
										item.getString("screenshot"), item.getString("screenshot"),
										item.getString("screenshot"), item.getString("zipurl"), item.getString("weburl"),
										item.getString("createtime"), images });
					}
					// Sent only when the result is "1", after the whole page has been stored.
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Always sent, offline or after a failure, so the pull refresh and the dialog always end.
		handler.sendEmptyMessage(3);
		handler.sendEmptyMessage(17);
	}
}
