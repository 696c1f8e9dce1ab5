/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection: each param becomes a text
 * part, each file a binary part streamed from disk, and a closing boundary ends the body before
 * the status is read. The static copy helper also serves ApiClient's downloads.
 */
package com.welvelio.edu.noteshare.e;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 表单上传工具: posts name/value pairs and files as multipart/form-data and returns the reply
 * body, or null when the request fails or the server does not answer 200.
 */
public class MultipartPoster {

	public MultipartPoster() {
	}

	public MultipartPoster(Context context) {
	}

	public String post(String url, Map params, Map files) {
		return post(null, url, params, files);
	}

	/**
	 * @param params
	 *            field name to value
	 * @param files
	 *            field name to the path of the file sent under it
	 */
	public String post(UploadListener listener, String url, Map params, Map files) {
		String boundary = "----NoteBoundary" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Object key : params.keySet()) {
					Object value = params.get(key);
					// Each text part is a boundary line, a Content-Disposition header, a blank
					// line, the value and CRLF, all encoded as UTF-8; a null value goes out as an
					// empty part.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
							+ (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (Object key : files.keySet()) {
					// Map values must be path Strings; any other type fails this cast with
					// ClassCastException, which the IOException handler does not catch.
					File file = new File((String) files.get(key));
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					FileInputStream in = new FileInputStream(file);
					copy(in, out);
					in.close();
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The boundary with trailing dashes closes the body, and closing the stream finishes
			// the upload before the status is read.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// Reading the status waits for the server's answer; any status but 200 yields null,
			// the same as an I/O failure.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			return body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Pumps 4 KB at a time until read returns -1 and closes neither stream, so each caller closes
	 * its own.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
