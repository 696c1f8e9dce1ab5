/*
 * A background thread that uploads videos not yet sent. It reads pending T_VIDEO rows, zips each
 * video's folder, posts the zip with metadata as a multipart request, and on success writes the
 * server's url, id and screenshot back to the row. The constructor loads all pending rows;
 * setVideoId narrows the list to one row and must be called before startUpload, because run uses
 * whatever list is loaded when it starts. Progress is reported as integer messages through a
 * static Handler that every new instance replaces.
 */
package com.welvelio.edu.noteshare.e;

import android.content.Context;
import android.os.Handler;

import com.welvelio.edu.noteshare.VideoActivity;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传线程
 */
public class VideoUploader extends Thread {
	/** 当前上传的视频ID */
	private String currentVideoId;

	/** 上传请求工具 */
	private MultipartPoster poster;
	/** 上传路径 */
	private String uploadUrl = AppSettings.serverUrl + "/?mod=wetube&act=upload";
	/** 当前页面上下文 */
	private Context context;

	/** 待上传视频列表 */
	private List videos;
	/**
	 * Null until setVideoId is called; null or "" makes loadVideos select every pending row.
	 */
	private String videoId;
	private UploadListener listener;

	/** 缓存的已压缩的视频和文件路径 */
	private Map zipPaths;

	public static Handler handler = null;
	/** 是否正在上传标识 */
	public static boolean uploading = false;
	/** 查询视频和文件数据SQL */
	private String query;
	/** 上传是否成功 */
	private boolean uploadOk = true;

	private String response = null;

	/**
	 * 
	 * @param handler
	 *            执行上传结果处理的Handler
	 * @param context
	 */
	public VideoUploader(Handler handler, Context context) {
		// The field is static, so this replaces the handler for every other instance too.
		VideoUploader.handler = handler;
		this.context = context;
		poster = new MultipartPoster(context);
		zipPaths = new HashMap();
		listener = new VideoUploadListener(this);
		// videoId is still null here, so this loads every row with ISUPLOAD=0.
		loadVideos();
	}

	/** 转义SQL字符串中的单引号 */
	private static String escapeSql(String value) {
		// Values are joined straight into SQL strings, so single quotes are doubled, e.g. O'Neil
		// becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Also sets currentVideoId as a side effect; uploadAll uses it as the zipPaths key. The file
	 * list has its extensions renamed, e.g. "a.adt,b.pdt" becomes "a.amr,b.png".
	 */
	private void fillParams(String userType, Map params, Map video) {
		currentVideoId = (String) video.get("VIDEO_ID");
		params.put("uid", (String) video.get("USER_ID"));
		params.put("utype", userType);
		params.put("duration", (String) video.get("VIDEO_TIME"));
		params.put("createtime", (String) video.get("CREATE_TIME"));
		params.put("title", (String) video.get("VIDEO_NAME"));
		params.put("tags", (String) video.get("KEYS"));
		params.put("type", (String) video.get("VIDEO_TYPE"));
		params.put("pages", (String) video.get("VIDEO_PAGES"));
		params.put("files", ((String) video.get("VIDEO_FILES")).replace(".adt", ".amr").replace(".tdt", ".txt")
				.replace(".pdt", ".png"));
	}

	/**
	 * Handles one row per pass. Any IO or JSON exception ends the loop and reaches run's catch.
	 * After the loop it sends 21 in batch mode, otherwise 19 when the context is a VideoActivity
	 * and 22 in all other cases.
	 */
	private void uploadAll(String userType) throws IOException, JSONException {
		final int videoLen = videos.size();
		for (int index = 0; index < videoLen; index++) {
			Map params = new HashMap();
			Map video = (Map) videos.get(index);
			fillParams(userType, params, video);
			String videoPath = (String) video.get("VIDEO_PATH");
			String zipPath = AppConfig.getInstance().getZipDir() + videoPath + ".zip";
			// A failed zip sends 20 but still goes on to post the path.
			uploadOk = FileUtils.zipFolder(AppConfig.getInstance().getNoteRootDir() + videoPath, zipPath, false);
			if (!uploadOk) {
				if (handler != null) {
					handler.sendEmptyMessage(20);
				}
			} else {
				zipPaths.put(currentVideoId, zipPath);
			}
			Map files = new HashMap();
			files.put("zipfile", zipPath);
			response = poster.post(null, uploadUrl, params, files);
			JSONObject respObj = new JSONObject(response);
			String result = respObj.getString("result");
			if (respObj.has("data")) {
				JSONObject data = respObj.getJSONObject("data");
				// Result "1" sets ISUPLOAD=1, so the next loadVideos no longer selects this row.
				if ("1".equals(result)) {
					uploading = false;
					uploadOk = DatabaseUtil.executeSql("update T_VIDEO set ISUPLOAD=1,WEB_URL='" + escapeSql(data.getString("weburl")) + "',NET_ID='" + escapeSql(data.getString("id"))
							+ "',SCREENSHOT_L='" + escapeSql(data.getString("screenshot")) + "' where VIDEO_ID='" + escapeSql((String) video.get("VIDEO_ID")) + "'");
					if (!uploadOk) {
						if (!"".equals(videoId) && handler != null) {
							handler.sendEmptyMessage(20);
						}
					}
				} else {
					if (!"".equals(videoId)) {
						handler.sendEmptyMessage(20);
					}
				}
				// 清除该视频产生的zip文件
				FileUtils.deleteRecursive(AppConfig.getInstance().getZipDir() + videoPath + ".zip", true);
			} else {
				// A response without data sends 20 and leaves the zip in place.
				handler.sendEmptyMessage(20);
			}
		}
		if (AppSettings.batchUpload) {
			handler.sendEmptyMessage(21);
		} else {
			if (context instanceof VideoActivity) {
				handler.sendEmptyMessage(19);
			} else {
				handler.sendEmptyMessage(22);
			}
		}
	}

	private void loadVideos() {
		// Chooses between the single-row and all-pending queries. Both sort by CREATE_TIME, so
		// uploads go oldest first.
		if (!"".equals(videoId) && videoId != null) {
			query = "select VIDEO_ID,VIDEO_NAME,VIDEO_DESC,VIDEO_PATH,VIDEO_VOICE,"
					+ "VIDEO_TEXT,VIDEO_FILES,USER_ID,SUBJECT_ID,GRADE_ID,"
					+ "KNOW_FIRST,KNOW_SECOND,VIDEO_TIME,KEYS,ROLES,CREATE_TIME,ISUPLOAD,VIDEO_TYPE,VIDEO_PAGES from T_VIDEO where ISUPLOAD=0 and VIDEO_ID = '"
					+ escapeSql(videoId) + "' order by CREATE_TIME";
		} else {
			query = "select VIDEO_ID,VIDEO_NAME,VIDEO_DESC,VIDEO_PATH,VIDEO_VOICE,"
					+ "VIDEO_TEXT,VIDEO_FILES,USER_ID,SUBJECT_ID,GRADE_ID,"
					+ "KNOW_FIRST,KNOW_SECOND,VIDEO_TIME,KEYS,ROLES,CREATE_TIME,ISUPLOAD,VIDEO_TYPE,VIDEO_PAGES from T_VIDEO where ISUPLOAD=0 order by CREATE_TIME";
		}
		videos = DatabaseUtil.queryList(query);
	}

	/**
	 * Wakes the thread only if it is currently waiting. notifyAll must hold this object's monitor,
	 * which is why it sits inside the synchronized block.
	 */
	public void wakeUp() {
		if (getState().equals(State.WAITING) || getState().equals(State.TIMED_WAITING)) {
			synchronized (this) {
				notifyAll();
			}
		}
	}

	/**
	 * Reloads the list right away, so it must be called before startUpload to have any effect.
	 */
	public void setVideoId(String videoId) {
		this.videoId = videoId;
		loadVideos();
	}

	/**
	 * 启动上传线程
	 */
	public void startUpload() {
		// A Thread can only be started once. The exception from a second call is swallowed, so
		// calling startUpload again does nothing.
		try {
			this.start();
		} catch (Exception e) {
		}
	}

	@Override
	public void run() {
		// Falls back to "wetube" unless the user is logged in and a current user exists.
		String userType = "wetube";
		if (AppSettings.isLoggedIn) {
			if (AppConfig.getInstance().getCurrentUser() != null) {
				userType = AppConfig.getInstance().getCurrentUser().getUserType();
			}
		}
		try {
			boolean isOnline = FileUtils.isNetworkConnected(context);
			if (!isOnline) {
				// When offline it sends 15 and uploads nothing.
				handler.sendEmptyMessage(15);
			} else {
				if (videos != null && videos.size() > 0) {
					uploadAll(userType);
				} else if (AppSettings.batchUpload) {
					// No video was pending; after a batch, uploadAll sends 21 itself.
					handler.sendEmptyMessage(21);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The error message is skipped only when videoId is exactly ""; a null videoId still
			// sends 20 or 23.
			if (!"".equals(videoId)) {
				if (context instanceof VideoActivity) {
					handler.sendEmptyMessage(20);
				} else {
					handler.sendEmptyMessage(23);
				}
			}
		}

	}
}
