package com.welvelio.edu.noteshare.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the app's own server (the host that AppSettings.serverUrl names), for tests and
 * the start only. It runs on 127.0.0.1 on a free port (JDK com.sun.net.httpserver), keeps
 * everything in memory and answers the requests of e.ApiClient, e.AccountService and
 * e.MultipartPoster at "/?mod=…&act=…" with the reply keys and result codes the app reads:
 * accounts and passwords, verification codes (made here and sent back in the reply), VIP codes,
 * version info, notes and videos (upload, list, modify, claim, submit, delete), documents for
 * import, and downloads of the files it stores. It knows no VIP code and no document until the
 * caller's own addVipCode / addDocument, and no version until setVersion.
 */
public class NoteServer {

	private static final int PAGE_SIZE = 10;

	private final HttpServer server;
	private final String baseUrl;
	private final Random random = new Random();
	private int nextId = 1;

	/** uid to the account's data as login returns it, and uid to password. */
	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, String> passwords = new HashMap<>();
	/** Unused VIP code to the seconds it adds, and the codes already used. */
	private final Map<String, Long> vipCodes = new HashMap<>();
	private final Set<String> usedVipCodes = new HashSet<>();
	/** Net id to the fields of an uploaded note or video, in upload order. */
	private final Map<String, Map<String, String>> videos = new LinkedHashMap<>();
	/** Document id to its type, owner and the names of its page files. */
	private final Map<String, Map<String, String>> documents = new LinkedHashMap<>();
	/** Stored files by name, served by mod=file&act=download. */
	private final Map<String, byte[]> files = new HashMap<>();
	private JSONObject version;

	public NoteServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		server.stop(0);
	}

	/** Makes code valid for one VIP upgrade that adds the given seconds. */
	public synchronized void addVipCode(String code, long seconds) {
		vipCodes.put(code, seconds);
	}

	/** Stores a document of type IMG, PDF, PPT or DOC for the account owner; returns its id. */
	public synchronized int addDocument(String owner, String type, byte[]... pages) {
		int id = nextId++;
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < pages.length; i++) {
			files.put("doc/" + id + "/" + i + ".png", pages[i]);
			names.append(i == 0 ? "" : ",").append("doc/" + id + "/" + i + ".png");
		}
		Map<String, String> document = new HashMap<>();
		document.put("owner", owner);
		document.put("type", type);
		document.put("pages", names.toString());
		documents.put(String.valueOf(id), document);
		return id;
	}

	/** Publishes an app version, whose apk the download url then serves. */
	public synchronized void setVersion(String number, String content, byte[] apk) throws JSONException {
		files.put("app/app.apk", apk);
		version = new JSONObject().put("version", number).put("content", content).put("downurl", fileUrl("app/app.apk"));
	}

	private String fileUrl(String name) {
		return baseUrl + "/?mod=file&act=download&name=" + name;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		Map<String, byte[]> parts = new HashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, parts);
		} else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		byte[] reply;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			try {
				if ("file".equals(params.get("mod"))) {
					reply = files.get(params.get("name"));
					type = "application/octet-stream";
				} else {
					JSONObject json = answer(params.get("mod") + "/" + params.get("act"), params, parts);
					reply = json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
		}
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}
		exchange.close();
	}

	private JSONObject answer(String request, Map<String, String> p, Map<String, byte[]> parts) throws JSONException {
		String account = p.get("account");
		switch (request) {
		case "user/login": {
			JSONObject user = findUser(account);
			if (user == null) {
				return result("402");
			}
			if (!passwords.get(user.getString("uid")).equals(p.get("pwd"))) {
				return result("401");
			}
			return result("1").put("data", user);
		}
		case "user/check":
			return findUser(account) == null ? result("1").put("errorMsg", "account not registered")
					: result("0").put("errorMsg", "account already registered");
		case "user/checkemail":
			return findUser(p.get("email")) == null ? result("1") : result("40004");
		case "user/sendcode": {
			if (account == null || "".equals(account)) {
				return result("491");
			}
			if (!account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+|\\+?[0-9][0-9 ]{4,19}")) {
				return result("492");
			}
			JSONObject user = findUser(account);
			boolean forgotten = "fag".equals(p.get("type"));
			if (forgotten ? user == null : user != null && !user.getString("uid").equals(p.get("uid"))) {
				return result("496");
			}
			return result("1").put("code", String.format("%06d", random.nextInt(1000000)));
		}
		case "user/register": {
			String pwd = p.get("pwd");
			if (account == null || "".equals(account) || pwd == null || "".equals(pwd)) {
				return result("0").put("errorMsg", "account and password are required");
			}
			if (findUser(account) != null) {
				return result("513");
			}
			String uid = String.valueOf(nextId++);
			JSONObject user = new JSONObject().put("uid", uid).put("utype", "wetube").put("username", account)
					.put("nickname", p.containsKey("nickname") ? p.get("nickname") : "").put("head", "").put("name", "")
					.put("sex", "0").put("description", "").put("bir", "")
					.put("mobile", account.contains("@") ? "" : account).put("email", account.contains("@") ? account : "")
					.put("vip", -1L).put("regtime", String.valueOf(System.currentTimeMillis() / 1000))
					.put("resources", new JSONArray());
			users.put(uid, user);
			passwords.put(uid, pwd);
			return result("1").put("data", new JSONObject().put("uid", uid));
		}
		case "user/resetpwd": {
			JSONObject user = findUser(account);
			if (p.get("pwd") == null || "".equals(p.get("pwd"))) {
				return result("521");
			}
			if (user == null) {
				return result("522");
			}
			passwords.put(user.getString("uid"), p.get("pwd"));
			return result("1");
		}
		case "user/changepwd": {
			String old = passwords.get(p.get("uid"));
			if (old == null || !old.equals(p.get("oldpwd"))) {
				return result("502");
			}
			if (old.equals(p.get("newpwd"))) {
				return result("501");
			}
			passwords.put(p.get("uid"), p.get("newpwd"));
			return result("1");
		}
		case "user/update": {
			JSONObject user = users.get(p.get("uid"));
			if (user == null) {
				return result("0").put("errorMsg", "no such account");
			}
			String key = "1".equals(p.get("type")) ? "email" : "2".equals(p.get("type")) ? "mobile" : null;
			if (key != null) {
				JSONObject holder = findUser(p.get(key));
				if (holder != null && holder != user) {
					return result("40004");
				}
				user.put(key, p.get(key));
				return result("1");
			}
			for (String field : new String[] { "nickname", "name", "sex", "description", "bir" }) {
				if (p.containsKey(field)) {
					user.put(field, p.get(field));
				}
			}
			if (parts.containsKey("head")) {
				files.put("head/" + user.getString("uid") + ".png", parts.get("head"));
				user.put("head", fileUrl("head/" + user.getString("uid") + ".png"));
			}
			return result("1").put("data", user);
		}
		case "user/upgradevip": {
			JSONObject user = users.get(p.get("uid"));
			String code = p.get("code");
			if (usedVipCodes.contains(code)) {
				return result("40002");
			}
			if (user == null || !vipCodes.containsKey(code)) {
				return result("40003");
			}
			usedVipCodes.add(code);
			long now = System.currentTimeMillis() / 1000;
			user.put("vip", Math.max(now, user.getLong("vip")) + vipCodes.remove(code));
			return result("1").put("data", new JSONObject().put("vip", user.getLong("vip")));
		}
		case "app/version":
			return version == null ? result("0").put("errorMsg", "no version published")
					: result("1").put("data", version);
		case "wetube/upload": {
			if (!parts.containsKey("zipfile")) {
				return result("0").put("errorMsg", "zipfile is required");
			}
			String id = String.valueOf(nextId++);
			Map<String, String> video = new HashMap<>(p);
			files.put("wetube/" + id + ".zip", parts.get("zipfile"));
			video.put("id", id);
			video.put("zipurl", fileUrl("wetube/" + id + ".zip"));
			video.put("weburl", video.get("zipurl"));
			video.put("screenshot", "");
			try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(parts.get("zipfile")))) {
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
					if (entry.getName().endsWith("screenshot.png")) {
						files.put("wetube/" + id + "/screenshot.png", readAll(zip));
						video.put("screenshot", fileUrl("wetube/" + id + "/screenshot.png"));
					}
				}
			} catch (IOException e) {
				return result("0").put("errorMsg", "zipfile is not a zip");
			}
			videos.put(id, video);
			JSONObject data = new JSONObject().put("id", id).put("weburl", video.get("weburl"))
					.put("screenshot", video.get("screenshot"));
			return result("1").put("id", id).put("weburl", video.get("weburl")).put("data", data);
		}
		case "wetube/list": {
			List<Map<String, String>> own = new ArrayList<>();
			for (Map<String, String> video : videos.values()) {
				if (video.get("uid") != null && video.get("uid").equals(p.get("uid"))) {
					own.add(0, video);
				}
			}
			JSONArray data = new JSONArray();
			int page = Integer.parseInt(p.get("page"));
			for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(own.size(), page * PAGE_SIZE); i++) {
				JSONObject item = new JSONObject();
				for (String field : new String[] { "id", "title", "tags", "type", "pages", "files", "duration",
						"createtime", "weburl", "screenshot", "zipurl" }) {
					item.put(field, own.get(i).containsKey(field) ? own.get(i).get(field) : "");
				}
				data.put(item);
			}
			return result("1").put("data", data);
		}
		case "wetube/modify":
		case "wetube/submit":
		case "wetube/delete": {
			Map<String, String> video = videos.get(p.get("id"));
			if (video == null) {
				return result("451");
			}
			if (request.endsWith("modify")) {
				video.put("title", p.get("title"));
				video.put("tags", p.get("tags"));
			} else if (request.endsWith("submit")) {
				video.put("kid", p.get("kid"));
			} else if (!video.get("uid").equals(p.get("uid"))) {
				return result("0").put("errorMsg", "not the owner");
			} else {
				videos.remove(p.get("id"));
				files.remove("wetube/" + p.get("id") + ".zip");
				files.remove("wetube/" + p.get("id") + "/screenshot.png");
			}
			return result("1");
		}
		case "wetube/claim": {
			List<Map<String, String>> claimed = new ArrayList<>();
			for (String id : p.get("ids").split(",")) {
				Map<String, String> video = videos.get(id.trim());
				if (video == null || !video.get("uid").equals(p.get("did"))) {
					return result("0").put("errorMsg", "video " + id + " is not on this device");
				}
				claimed.add(video);
			}
			for (Map<String, String> video : claimed) {
				video.put("uid", p.get("uid"));
			}
			return result("1");
		}
		case "doc/list":
		case "doc/pages": {
			JSONArray data = new JSONArray();
			for (Map.Entry<String, Map<String, String>> document : documents.entrySet()) {
				Map<String, String> d = document.getValue();
				if (request.equals("doc/pages") ? document.getKey().equals(p.get("id"))
						: d.get("type").equals(p.get("type")) && ("".equals(p.get("key")) || d.get("owner").equals(p.get("key")))) {
					List<String> pages = Arrays.asList(d.get("pages").split(","));
					for (String name : request.equals("doc/pages") ? pages : pages.subList(0, 1)) {
						data.put(new JSONObject().put("id", Integer.parseInt(document.getKey())).put("simg", fileUrl(name))
								.put("img", fileUrl(name)));
					}
				}
			}
			return result("1").put("data", data);
		}
		default:
			return null;
		}
	}

	private JSONObject findUser(String account) throws JSONException {
		for (JSONObject user : users.values()) {
			if (account != null && !"".equals(account) && (account.equals(user.getString("username"))
					|| account.equals(user.getString("mobile")) || account.equals(user.getString("email")))) {
				return user;
			}
		}
		return null;
	}

	private static JSONObject result(String code) throws JSONException {
		return new JSONObject().put("result", code);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = in.read(buffer)) != -1;) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			params.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
					equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, byte[]> parts) {
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("; name=\"([^\"]*)\"");
		// The body starts with the delimiter without its leading line break.
		int position = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
		while (position >= -2) {
			int start = position + delimiter.length;
			if (start + 1 >= body.length || body[start] == '-') {
				break;
			}
			int headerEnd = indexOf(body, blank, start);
			int next = indexOf(body, delimiter, headerEnd);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			Matcher matcher = name.matcher(headers);
			if (matcher.find()) {
				byte[] content = Arrays.copyOfRange(body, headerEnd + blank.length, next);
				if (headers.contains("filename=")) {
					parts.put(matcher.group(1), content);
				} else {
					params.put(matcher.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			position = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
