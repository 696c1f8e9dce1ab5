/*
 * Runs one note download on a background thread. It streams the HTTP response into a temporary
 * zip, unzips it into the note's folder and marks the note as downloaded in the database. It
 * reports to the dialog through handler messages 1 to 4. A cancel ends the loop early, skips the
 * unzip and database steps, and sends no message.
 */
package com.welvelio.edu.noteshare.dialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.noteshare.database.DatabaseUtil;

class DownloadThread extends Thread {

	private String filePath;
	final DownloadDialog owner;

	DownloadThread(DownloadDialog downloadDialog) {
		this.owner = downloadDialog;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		File localFile = null;
		try {
			// The note's parent id is used as the download URL.
			URL url = new URL(owner.video.getParentId());
			connection = (HttpURLConnection) url.openConnection();
			// Only the connect step is limited to 15 seconds; no read timeout is set.
			connection.setConnectTimeout(15000);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			inputStream = connection.getInputStream();
			// For example, a create time of 1400000000 gives "<temp dir>1400000000.zip".
			filePath = AppConfig.getInstance().getTempDir() + owner.video.getCreateTime() + ".zip";
			localFile = new File(filePath);
			outputStream = new FileOutputStream(localFile);
			byte[] bytes = new byte[4096];
			owner.maxProgress = connection.getContentLength();
			owner.handler.sendEmptyMessage(1);
			int length = 0;
			// read runs before the cancelled check, so a chunk read after a cancel is dropped
			// instead of written.
			while ((length = inputStream.read(bytes)) != -1
					&& !owner.cancelled) {
				outputStream.write(bytes, 0, length);
				// The running total goes up by each chunk: three full reads give 3 × 4096 = 12288.
				// A message 2 is posted after every chunk.
				owner.progress = owner.progress + length;
				owner.handler.sendEmptyMessage(2);
			}
			outputStream.flush();
			boolean dbSuccess = false;
			if (!owner.cancelled) {
				String zipFile = filePath;
				String unzipDir = owner.storageDir + owner.video.getCreateTime()
						+ File.separator;
				// unzip writes into the note's folder, which a note not yet downloaded lacks.
				new File(unzipDir).mkdirs();
				boolean unzipSuccess = FileUtils.unzip(zipFile, unzipDir);
				if (unzipSuccess) {
					// quotes in the id are doubled so it stays inside the SQL literal
					String noteId = String.valueOf(owner.video.getNoteId()).replace("'", "''");
					// PERSONAL notes are marked in T_VIDEO, and all other notes in T_BOUTIQUE.
					if (owner.type.equals("PERSONAL")) {
						dbSuccess = DatabaseUtil
								.executeSql("update "
										+ "T_VIDEO"
										+ " set ISDOWNLOAD=1 where VIDEO_ID='"
										+ noteId + "'");
					} else {
						dbSuccess = DatabaseUtil
								.executeSql("update "
										+ "T_BOUTIQUE"
										+ " set ISDOWNLOAD=1 where VIDEO_ID='"
										+ noteId + "'");
					}
					if (dbSuccess) {
						owner.video.setPageNum(1);
						// Message 3 is posted only after the files and the database row are both
						// in place.
						owner.handler.sendEmptyMessage(3);
					} else {
						// A failed database update removes the unzipped folder, so no files are
						// left for a note that is not marked as downloaded. The throw below ends
						// in the catch block.
						FileUtils.deleteRecursive(owner.storageDir + owner.video.getCreateTime()
								+ File.separator, true);
						throw new Exception(owner.resources.getString(
								R.string.dbinsert_failed));
					}
				} else {
					FileUtils.deleteRecursive(owner.storageDir + owner.video.getCreateTime()
							+ File.separator, true);
					throw new Exception(owner.resources.getString(
							R.string.unzip_failed));
				}
			}
		} catch (Exception e) {
			if (localFile != null) {
				localFile.delete();
			}
			owner.handler.sendEmptyMessage(4);
		} finally {
			// clear the temporary download folder
			FileUtils.deleteRecursive(AppConfig.getInstance().getTempDir(), false);
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
			}
			// The connection is null when the URL or opening the connection failed; the empty
			// catch covers that case.
			try {
				connection.disconnect();
			} catch (Exception e) {
			}
		}
	}
}
