package com.welvelio.edu.noteshare.e;

import android.content.Context;

import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.model.NoteDetail;
import com.welvelio.edu.noteshare.session.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务器接口: each call posts its values to AppSettings.serverUrl + "/?mod=…&act=…" and returns
 * the JSON reply body, or null when the request fails.
 */
public class ApiClient {

	private static ApiClient instance = null;

	/**
	 * One poster serves every request from this client.
	 */
	private MultipartPoster poster = new MultipartPoster();

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	static String url(String mod, String act) {
		// mod and act are appended unencoded, so they must be URL-safe. For example, "user" and
		// "login" give serverUrl + "/?mod=user&act=login".
		return AppSettings.serverUrl + "/?mod=" + mod + "&act=" + act;
	}

	/** Posts the name/value pairs to the given mod and act. */
	String request(String mod, String act, String... pairs) {
		// Reads the varargs as name, value pairs. A trailing name with no value is dropped, and a
		// repeated name keeps its last value. For example, ("a", "1", "b") posts only a=1.
		Map params = new HashMap();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		// Sends no files; updateUserInfo is the call that uploads one.
		return poster.post(url(mod, act), params, null);
	}

	public String login(String account, String pwd) {
		return request("user", "login", "account", account, "pwd", pwd);
	}

	/** result 1 when no account uses this name (phone or e-mail). */
	public String checkAccount(String account) {
		return request("user", "check", "account", account);
	}

	/** result 1 when the e-mail is bound to no account. */
	public String requestVerifyCode(String email) {
		return request("user", "checkemail", "email", email);
	}

	/**
	 * Sends a verification code for type "reg" (register), "fag" (forgotten password) or "bind"
	 * (bind to the account uid); the reply's "code" holds it.
	 */
	public String requestCode(String account, String type, String uid) {
		return request("user", "sendcode", "account", account, "type", type, "uid", uid);
	}

	public String registerUser(NoteDetail user) {
		return request("user", "register", "account", user.getAccount(), "nickname", user.getNickName(), "pwd",
				user.getPassword());
	}

	public String changePassword(String uid, String oldPwd, String newPwd) {
		return request("user", "changepwd", "uid", uid, "oldpwd", oldPwd, "newpwd", newPwd);
	}

	/**
	 * Type 0 saves the profile, 1 binds the e-mail, 2 binds the phone. A head that names a local
	 * file is uploaded as the new avatar.
	 */
	public String updateUserInfo(NoteDetail user, int type) {
		Map params = new HashMap();
		// Any null field is posted as an empty value.
		params.put("uid", user.getId());
		params.put("type", String.valueOf(type));
		params.put("nickname", user.getNickName());
		params.put("name", user.getRealName());
		params.put("sex", user.getGender());
		params.put("description", user.getDescription());
		params.put("bir", user.getBirthday());
		params.put("mobile", user.getPhone());
		params.put("email", user.getEmail());
		Map files = new HashMap();
		// Only an existing local file is uploaded. A remote URL or a missing path sends no head
		// part.
		if (user.getHeadUrl() != null && new File(user.getHeadUrl()).isFile()) {
			files.put("head", user.getHeadUrl());
		}
		return poster.post(url("user", "update"), params, files);
	}

	public String getVersionInfo(Context context) {
		// context is not used; the request carries no fields.
		return request("app", "version");
	}

	public String modifyVideo(Note video, String name, String keys) {
		return request("wetube", "modify", "id", video.getCourseId(), "title", name, "tags", keys);
	}

	/** Moves the videos with the given comma-separated ids from the device id to the user. */
	public String claimVideos(String uid, String androidId, String ids) {
		return request("wetube", "claim", "uid", uid, "did", androidId, "ids", ids);
	}

	public String deleteRemoteVideo(String uid, String netId, String platform) {
		return request("wetube", "delete", "uid", uid, "id", netId, "utype", platform);
	}

	/** Hands the uploaded video to the teacher who asked for it. */
	public String submitVideo(String teacherId, String videoId) {
		return request("wetube", "submit", "kid", teacherId, "id", videoId);
	}

	/** Page (from 1, 10 per page) of the user's notes and videos, newest first. */
	public String getVideoList(String uid, int page) {
		return request("wetube", "list", "uid", uid, "page", String.valueOf(page));
	}

	/** Saves what the url serves into file; false when that fails. */
	public boolean downloadFile(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect timeout is set; reads use the connection's default.
			conn.setConnectTimeout(15000);
			// Any status but 200 returns false before the file is opened.
			if (conn.getResponseCode() != 200) {
				return false;
			}
			InputStream in = conn.getInputStream();
			// Opening the stream creates or truncates the file. An IOException during the copy
			// returns false and leaves what was written.
			FileOutputStream out = new FileOutputStream(file);
			MultipartPoster.copy(in, out);
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				// Runs on every path, including the early false return.
				conn.disconnect();
			}
		}
	}
}
