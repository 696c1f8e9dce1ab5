/*
 * Records a teaching session as a JSON list of timed commands (strokes, page changes, text and
 * image edits, undo/redo, background) and later saves it as a note. Each record method builds one
 * JSON entry with an order name, times in seconds and usually a mid and a detail object, then
 * appends it to the shared command array. Times come from elapsedTime plus, in wall-clock mode,
 * the event's own time minus recordStart, so callers set recordStart when a segment begins and
 * call accumulateElapsed when it ends. saveRecord writes the commands file, makes sure a
 * screenshot exists, inserts a T_VIDEO row and, when RecordActivity.isRemote is set, zips and
 * uploads the record folder.
 */
package com.welvelio.edu.noteshare.record;

import android.graphics.Bitmap;
import android.view.View;

import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.e.MultipartPoster;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.BitmapUtils;
import com.welvelio.edu.noteshare.util.DateUtils;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.noteshare.util.HexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared session at a time: createInstance replaces it, getInstance builds one on first use,
 * and releaseInstance drops it so the next getInstance starts with a new record id and folder.
 */
public class RecordSession {

    /**
     * Root object written to the commands file; saveRecord adds screenWidth, screenHeight and the
     * Commands array just before writing.
     */
    private JSONObject sessionJson;
    /**
     * Entries stay in the order the record methods were called; nothing here sorts them by time.
     */
    private JSONArray cmds;
    private String recordId;
    /**
     * Record folder path, ending in a separator so file names can be appended directly.
     */
    private String recordDir;
    /**
     * File name "<recordId>.adt" without the directory; saveRecord stores it in the note and in
     * the file list.
     */
    private String recordFile;

    /**
     * Last mid handed out by nextMid; strokes, new pages, flips and background changes take theirs
     * from here, while text and image entries reuse the element's own mid.
     */
    private int midCounter;

    /**
     * Milliseconds recorded in earlier segments; setElapsedTime keeps it from going negative.
     */
    private long elapsedTime;
    /**
     * Wall-clock milliseconds at which the current segment started.
     */
    private long recordStart;

    private String baseName;
    /**
     * Divisor that turns milliseconds into the seconds written to every time field.
     */
    private float timeScale;

    /**
     * When true each entry is stamped with its own event time; when false every time field is the
     * frozen elapsedTime.
     */
    private boolean useWallClock;
    /**
     * Set by a successful saveScreenshot so saveRecord does not capture again.
     */
    private boolean screenshotSaved;
    /**
     * File names collected for the note package and joined into the VIDEO_FILES column.
     */
    private List fileNames;

    private static RecordSession instance = null;

    private MultipartPoster uploader = new MultipartPoster();
    /**
     * Built once from AppSettings.serverUrl when the session object is created, so a later server
     * change applies only to new sessions.
     */
    private String uploadUrl = AppSettings.serverUrl + "/?mod=wetube&act=upload";

    /**
     * Holds the latest zip or database outcome, used only inside uploadRecord.
     */
    private boolean saved;

    /**
     * Starts with mid 0, no elapsed time and per-event stamping off; any exception while building
     * the folder path or creating the folder is ignored.
     */
    private RecordSession() {
        this.midCounter = 0;
        this.elapsedTime = 0L;
        this.recordStart = 0L;

        this.timeScale = 1000.0f;
        this.useWallClock = false;
        this.screenshotSaved = false;

        sessionJson = new JSONObject();
        cmds = new JSONArray();

        // recordId names both the record directory and the audio file, for example "<id>/" and
        // "<id>.adt".
        recordId = DateUtils.getCurrentTimeMillisString();
        try {
            recordDir = new StringBuilder(String.valueOf(AppConfig.getInstance().getNoteRootDir())).append(
                    recordId).append(File.separator).toString();
            File recordDirFile = new File(this.recordDir);
            // mkdir creates only the last directory level, so the note root must already exist for
            // the folder to appear.
            if (!recordDirFile.exists()) {
                recordDirFile.mkdir();
            }
            recordFile = new StringBuilder(String.valueOf(recordId)).append(
                    ".adt").toString();
            fileNames = new ArrayList();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any current session, discarding its commands and starting a new record id and
     * folder.
     */
    public static void createInstance() {
        instance = new RecordSession();
    }

    /**
     * Lazily creates the session on first call and returns the same one until it is replaced or
     * released.
     */
    public static RecordSession getInstance() {
        if (instance == null) {
            instance = new RecordSession();
        }
        return instance;
    }

    /**
     * Clears the shared reference only; this object's state and its folder are left as they are.
     */
    public void releaseInstance() {
        instance = null;
    }

    /**
     * Increments before returning, so after a reset to 0 the first mid is 1, and after
     * setMidCounter(7) the next is 8.
     */
    public int nextMid() {
        midCounter += 1;
        return midCounter;
    }

    /**
     * Lets a caller continue numbering past mids that already exist.
     */
    public void setMidCounter(int maxMid) {
        midCounter = maxMid;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Negative values are clamped to 0, for example -250 becomes 0.
     */
    public void setElapsedTime(long elapsedTime) {
        if (elapsedTime < 0L)
            this.elapsedTime = 0;
        else
            this.elapsedTime = elapsedTime;
    }

    public long getRecordStart() {
        return recordStart;
    }

    public void setRecordStart(long recordStart) {
        this.recordStart = recordStart;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void setUseWallClock(boolean useWallClock) {
        this.useWallClock = useWallClock;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getRecordFile() {
        return recordFile;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public boolean isScreenshotSaved() {
        return screenshotSaved;
    }

    /**
     * Captures the view's drawing cache as JPEG bytes through BitmapUtils and writes them to
     * "screenshot.pdt" in the record folder. Any exception leaves screenshotSaved false; the flag
     * is set only after the bytes are written and flushed, and the stream is closed whatever
     * happens.
     */
    public void saveScreenshot(View view) {
        OutputStream os = null;
        try {
            view.buildDrawingCache();
            Bitmap b1 = view.getDrawingCache();
            byte[] bytes = BitmapUtils.compressToJpegBytes(b1, 500);
            os = new FileOutputStream(recordDir + "screenshot" + ".pdt");
            os.write(bytes);
            os.flush();
            screenshotSaved = true;
        } catch (Exception e) {
            screenshotSaved = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds the time since recordStart to elapsedTime, for example start 10000 and now 13000 add
     * 3000 ms. recordStart is not moved, so calling this twice without a new setRecordStart counts
     * the same span twice.
     */
    public void accumulateElapsed() {
        long currentTime = DateUtils.getCurrentTimeMillis();
        elapsedTime += currentTime - recordStart;
    }

    // Escapes single quotes so values can be embedded in SQL string literals.
    private static String sqlValue(Object value) {
        // String.valueOf turns a null value into the text "null", so null note fields are stored
        // as that word.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Needs AppConfig's current note to be set. Fills that note from the session, writes
     * "<recordId>.tdt" into the record folder, inserts one T_VIDEO row and may upload; each call
     * gives the note a new id, so calling it twice inserts two rows and adds the file names to
     * fileNames again.
     */
    public void saveRecord(int screenWidth, int screenHeight, View view, List pages, boolean notebook) throws IOException, JSONException {
        boolean success;
        sessionJson.put("screenWidth", screenWidth);
        sessionJson.put("screenHeight", screenHeight);
        // The array is put by reference, so all entries appended up to this point are what gets
        // serialized below.
        sessionJson.put("Commands", cmds);

        // 填充笔记数据
        Note note = AppConfig.getInstance().getCurrentNote();
        note.setNoteId(DatabaseUtil.generateUuid());
        // createTime carries recordId, which also names the folder that uploadRecord zips.
        note.setCreateTime(recordId);
        note.setDirName(recordId + ".tdt");
        // The update-time field holds the audio file name and the dir-name field the command file,
        // which is written below. The SQL and the uploaded file list read both from here.
        note.setUpdateTime(recordFile);
        // tags carries the elapsed milliseconds as text, for example "95000"; it fills VIDEO_TIME
        // and the upload's duration.
        note.setTags(String.valueOf(elapsedTime));

        // 创建时间，提前4分钟
        long createTime = new Date().getTime() / 1000 - 4 * 60;
        // Seconds since the epoch, not milliseconds: a clock reading of 1700000000 s gives
        // 1699999760; category carries it into CREATE_TIME and the upload's createtime.
        note.setCategory(createTime + "");

        // 写入文件
        FileOutputStream fos = new FileOutputStream(recordDir + note.getDirName());
        try {
            fos.write(sessionJson.toString().getBytes());
            fos.flush();
        } finally {
            fos.close();
        }

        // 如果没有截屏就截屏
        if (!screenshotSaved) {
            // A failed capture here does not stop the save, and "screenshot.pdt" is still added to
            // the file list below.
            saveScreenshot(view);
        }

        //笔记类型
        int pageCount = 0;
        String type = "video";
        String noteImages = "";

        // Only the page count matters, not page contents: three pages give "0.pdt,1.pdt,2.pdt" and
        // pageCount 3. An empty list would make the trailing-comma cut end at -1 and throw, so
        // notebook saves need at least one page.
        if (notebook) {
            type = "note";
            for (int i = 0; i < pages.size(); i++) {
                noteImages = noteImages + i + ".pdt" + ",";
                pageCount = pageCount + 1;
            }
            noteImages = noteImages.subSequence(0, noteImages.length() - 1).toString();
            noteImages = noteImages.trim();
            // The string is split back into names only to add each one to fileNames.
            String[] noteImageArray = noteImages.split(",");
            for (int i = 0; i < noteImageArray.length; i++) {
                fileNames.add(noteImageArray[i]);
            }
        }

        //保存分别保存的笔迹的文件名
        note.setOwnerName(noteImages);
        //设置页数
        note.setPageCount(pageCount);
        // 设置笔记类型
        note.setType(type);

        //保存笔记打包文件中的其他文件名
        fileNames.add(note.getUpdateTime());
        fileNames.add(note.getDirName());

        fileNames.add("screenshot.pdt");

        // 写入数据表
        note.setFileSize(FileUtils.joinList(fileNames, ","));
        // pageNum 1 lands in ISDOWNLOAD and viewCount 0 in ISUPLOAD, since values are matched to
        // columns by position.
        note.setPageNum(1);
        note.setViewCount(0);
        // Values follow the column list one for one: noteId to VIDEO_ID, createTime to VIDEO_PATH,
        // dirName to VIDEO_VOICE, updateTime to VIDEO_TEXT, tags to VIDEO_TIME, category to
        // CREATE_TIME and so on. Every value, numbers included, is written as a quoted literal
        // passed through sqlValue.
        success = DatabaseUtil.executeSql("insert into T_VIDEO("
                + "VIDEO_ID,"
                + "VIDEO_NAME,"
                + "VIDEO_DESC,"
                + "VIDEO_PATH,"
                + "VIDEO_VOICE,"
                + "VIDEO_TEXT,"
                + "VIDEO_FILES,"
                + "USER_ID,"
                + "SUBJECT_ID,"
                + "GRADE_ID,"
                + "KNOW_FIRST,"
                + "KNOW_SECOND,"
                + "VIDEO_TIME,"
                + "KEYS,"
                + "ROLES,"
                + "ISUPLOAD,"
                + "ISDOWNLOAD,"
                + "VIDEO_TYPE,"
                + "VIDEO_PAGES,"
                + "NOTEIMAGES,"
                + "CREATE_TIME) values('"
                + sqlValue(note.getNoteId()) + "','"
                + sqlValue(note.getTitle()) + "','"
                + sqlValue(note.getSubject()) + "','"
                + sqlValue(note.getCreateTime()) + "','"
                + sqlValue(note.getDirName()) + "','"
                + sqlValue(note.getUpdateTime()) + "','"
                + sqlValue(note.getFileSize()) + "','"
                + sqlValue(note.getLocalPath()) + "','"
                + sqlValue(note.getLanguage()) + "','"
                + sqlValue(note.getUploader()) + "','"
                + sqlValue(note.getVersion()) + "','"
                + sqlValue(note.getExtra()) + "','"
                + sqlValue(note.getTags()) + "','"
                + sqlValue(note.getCreator()) + "','"
                + sqlValue(note.getCover()) + "','"
                + sqlValue(note.getViewCount()) + "','"
                + sqlValue(note.getPageNum()) + "','"
                + sqlValue(note.getType()) + "','"
                + sqlValue(note.getPageCount()) + "','"
                + sqlValue(note.getOwnerName()) + "','"
                + sqlValue(note.getCategory()) + "'"
                + ")");
        // The failure is only reported after the .tdt file and the screenshot are already on disk,
        // and those files are not removed.
        if (!success) {
            throw new IOException("数据库存储失败");
        }

        //提交到服务器
        if (RecordActivity.isRemote) {
            // The flag is cleared before uploading so one request leads to one upload; the upload
            // runs on the calling thread and can pause ten seconds at a time.
            RecordActivity.isRemote = false;
            String newVideoId = uploadRecord(note);
            reportUpload(note, newVideoId);
        }
    }

    /**
     * Sends the teacher id and the server's video id through ApiClient; a null id, as returned
     * after a failed upload, skips the call, and a reply that is not JSON or lacks "result" is
     * only logged.
     */
    private void reportUpload(Note note, String noteId) {
        if (noteId != null) {
            try {
                String result = ApiClient.getInstance().submitVideo(RecordActivity.remoteTeacherId, noteId);
                JSONObject respJson = new JSONObject(result);
                String resultCode = respJson.getString("result");
                // The result code is read but not acted on.
                "1".equals(resultCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the note's fields as form parameters and the zipped record folder as "zipfile", then
     * returns the server's "id". Any exception, including a missing "id" or a non-JSON reply, is
     * logged and gives null; in that case the zip is not deleted.
     */
    private String uploadRecord(Note note) {
        try {
            Map params = new HashMap();
            params.put("kid", RecordActivity.remoteTeacherId);
            params.put("uid", note.getLocalPath());
            params.put("title", note.getTitle());
            params.put("description", note.getSubject());
            params.put("did", note.getLanguage());
            params.put("phid", note.getUploader());
            params.put("k1", note.getVersion());
            params.put("k2", note.getExtra());
            params.put("duration", note.getTags());
            params.put("createtime", note.getCategory());
            params.put("tags", note.getCreator());
            params.put("role", note.getCover());
            // Every occurrence is renamed, so "0.pdt,<id>.adt,<id>.tdt,screenshot.pdt" is sent as
            // "0.png,<id>.amr,<id>.txt,screenshot.png".
            params.put("files", note.getFileSize()
                    .replace(".adt", ".amr")
                    .replace(".tdt", ".txt")
                    .replace(".pdt", ".png"));

            String fileId = note.getCreateTime();
            // createTime holds recordId, so filePath is the folder saveRecord wrote to, without
            // the trailing separator.
            String filePath = AppConfig.getInstance().getNoteRootDir() + fileId;
            String zipPath = AppConfig.getInstance().getZipDir() + fileId + ".zip";

            // A failed zip only pauses ten seconds; the method still goes on to post whatever is
            // at zipPath.
            saved = FileUtils.zipFolder(filePath, zipPath, false);
            if (!saved) {
                Thread.sleep(10000);
            }

            Map files = new HashMap();
            files.put("zipfile", AppConfig.getInstance().getZipDir() + fileId + ".zip");

            String result = uploader.post(uploadUrl, params, files);
            JSONObject respJson = new JSONObject(result);
            String resultCode = respJson.getString("result");
            // "id" is read before the result code is checked, so it is returned even when result
            // is not "1".
            String newVideoId = respJson.getString("id");
            // Only on "1" is the row marked uploaded and given the server's web url and id.
            if ("1".equals(resultCode)) {
                // 更新上传状态至数据库
                String sql = "update T_VIDEO"
                        + " set ISUPLOAD=1"
                        + ",WEB_URL='" + sqlValue(respJson.getString("weburl")) + "'"
                        + ",NET_ID='" + sqlValue(respJson.getString("id")) + "'"
                        + " where VIDEO_ID='" + sqlValue(note.getNoteId()) + "'";
                // A failed update only pauses; the id is still returned.
                saved = DatabaseUtil.executeSql(sql);
                if (!saved) {
                    Thread.sleep(10000);
                }
            } else {
                // 失败
                Thread.sleep(10000);
            }

            // The zip is removed after both the success and the failure branch.
            FileUtils.deleteRecursive(AppConfig.getInstance().getZipDir() + fileId + ".zip", true);

            return newVideoId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends a "Rubber" entry for element type 11 and "Pencil" for any other type, with the
     * paint's width and hex color and one sample per entry of getPoints. Each point is a float
     * array of x, y, dx, dy; in wall-clock mode getTimes must hold a Long at every point index.
     */
    public void recordStroke(PageElement artwork) {
        JSONObject json = new JSONObject();
        JSONObject detailJson = new JSONObject();
        JSONArray pointsDetailArray = new JSONArray();
        try {
            detailJson.put("thickness", artwork.getPaint().getStrokeWidth());
            detailJson.put("color", HexUtils.intToHexString(artwork.getPaint().getColor()));
            List points = artwork.getPoints();
            List pointTimes = artwork.getTimes();
            int pointCount = points.size();
            for (int i = 0; i < pointCount; i++) {
                float[] p = (float[]) points.get(i);
                JSONObject stepDetail = new JSONObject();
                stepDetail.put("x", p[0]);
                stepDetail.put("y", p[1]);
                stepDetail.put("dx", p[2]);
                stepDetail.put("dy", p[3]);

                if (useWallClock) {
                    long pt = ((Long) pointTimes.get(i)).longValue();
                    // Example: recordStart 10000, elapsedTime 5000 and a point at 12500 give
                    // (12500 - 10000 + 5000) / 1000 = 7.5 seconds.
                    stepDetail.put("time", (pt - recordStart + elapsedTime) / timeScale);
                } else {
                    // Without wall-clock mode every sample and the entry share one time, for
                    // example elapsedTime 5000 gives 5.0.
                    stepDetail.put("time", elapsedTime / timeScale);
                }

                pointsDetailArray.put(stepDetail);
            }

            detailJson.put("data", pointsDetailArray);

            json.put("order", artwork.getType() == 11 ? "Rubber" : "Pencil");

            if (useWallClock) {
                long startTime = artwork.getStartTime();
                long endTime = artwork.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            json.put("detail", detailJson);
            // The mid is taken last, so an exception earlier in building the entry leaves the
            // counter unchanged.
            json.put("mid", nextMid());
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes startTime and endTime on every command; Pencil, Arrow and Ellipse entries that had a
     * nonzero time also get an empty order, so a Pencil at 2.5 to 3.0 becomes order "" at 0 and 0.
     * An entry without order or times throws before any change and is left as it was.
     */
    public void clearTimestamps() {
        int length = cmds.length();
        for (int i = 0; i < length; ++i) {
            try {
                JSONObject leaf = cmds.getJSONObject(i);
                String order = leaf.getString("order");
                double startUs = leaf.getDouble("startTime");
                double endUs = leaf.getDouble("endTime");
                // The order check reads the old times, so it has to run before the zeroing below.
                if ((startUs != 0.0 || endUs != 0.0) && (order.equals("Pencil") || order.equals("Arrow") || order.equals("Ellipse"))) {
                    leaf.remove("order");
                    leaf.put("order", "");
                }
                leaf.remove("startTime");
                leaf.remove("endTime");
                leaf.put("startTime", 0);
                leaf.put("endTime", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zeroes both times on each entry of the given array in place and returns the same array. If
     * an element is not an object, null is returned, while the entries before it stay zeroed.
     */
    public JSONArray resetTimes(JSONArray commands) {
        int length1 = commands.length();
        for (int i = 0; i < length1; ++i) {
            try {
                JSONObject leaf = commands.getJSONObject(i);
                leaf.remove("startTime");
                leaf.remove("endTime");
                leaf.put("startTime", 0);
                leaf.put("endTime", 0);
            } catch (JSONException e) {
                e.printStackTrace();
                commands = null;
                break;
            }
        }
        return commands;
    }

    /**
     * Logs a page creation with the given id under old_pid and a fresh mid. In wall-clock mode the
     * clock is read separately for start and end, so the two can differ by a millisecond.
     */
    public void recordNewPage(int pageId) {
        JSONObject json = new JSONObject();
        JSONObject detailJson = new JSONObject();
        try {
            detailJson.put("old_pid", pageId);
            json.put("order", "NewPage");
            json.put("mid", nextMid());
            if (useWallClock) {
                json.put("startTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            json.put("detail", detailJson);

            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as a new-page entry, with the page offset as its detail.
     */
    public void recordFlipPage(int pageOffset) {
        JSONObject json = new JSONObject();
        JSONObject detailJson = new JSONObject();
        try {
            detailJson.put("offset", pageOffset);
            json.put("order", "FlipPage");
            json.put("mid", nextMid());
            if (useWallClock) {
                json.put("startTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            json.put("detail", detailJson);
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Undo and redo entries carry only order and times: no mid and no detail.
     */
    public void recordUndo() {
        JSONObject json = new JSONObject();
        try {
            json.put("order", "Undo");
            if (useWallClock) {
                json.put("startTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void recordRedo() {
        JSONObject json = new JSONObject();
        try {
            json.put("order", "Redo");
            if (useWallClock) {
                json.put("startTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always stamped with elapsedTime, even in wall-clock mode, and keeps the text element's own
     * mid instead of taking one from nextMid.
     */
    public void recordAddText(TextElement textItem) {
        JSONObject json = new JSONObject();
        JSONObject details = new JSONObject();
        try {
            details.put("x", textItem.getX());
            details.put("y", textItem.getY());
            details.put("width", textItem.getWidth());
            details.put("height", textItem.getHeight());
            details.put("words", textItem.getTextStr());
            details.put("fontColor", HexUtils.intToHexString(textItem.getColor()));
            details.put("fontSize", textItem.getSize());

            json.put("order", "AddText");
            json.put("mid", textItem.getMid());
            json.put("startTime", elapsedTime / timeScale);
            json.put("endTime", elapsedTime / timeScale);
            json.put("detail", details);

            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * lastProperty holds the text, color and size before the edit with getEtWidth and getEtHeight,
     * and detail holds the new ones with getWidth and getHeight; both take the same x and y.
     */
    public void recordModifyText(PageElement textElement) {
        JSONObject json = new JSONObject();
        JSONObject modifyJson = new JSONObject();
        JSONObject detailJson = new JSONObject();
        try {
            //last property
            modifyJson.put("x", textElement.getTextElement().getX());
            modifyJson.put("y", textElement.getTextElement().getY());
            modifyJson.put("width", textElement.getTextElement().getEtWidth());
            modifyJson.put("height", textElement.getTextElement().getEtHeight());
            modifyJson.put("words", textElement.getOldText());
            modifyJson.put("fontColor", HexUtils.intToHexString(textElement.getOldColor()));
            modifyJson.put("fontSize", textElement.getOldTextSize());
            //current property
            detailJson.put("x", textElement.getTextElement().getX());
            detailJson.put("y", textElement.getTextElement().getY());
            detailJson.put("width", textElement.getTextElement().getWidth());
            detailJson.put("height", textElement.getTextElement().getHeight());
            detailJson.put("words", textElement.getNewText());
            detailJson.put("fontColor", HexUtils.intToHexString(textElement.getNewColor()));
            detailJson.put("fontSize", textElement.getNewTextSize());

            json.put("lastProperty", modifyJson);
            json.put("order", "ModifyText");
            json.put("mid", textElement.getTextElement().getMid());
            if (useWallClock) {
                long startTime = textElement.getStartTime();
                long endTime = textElement.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            json.put("detail", detailJson);
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each move sample is only x and y; in wall-clock mode getTimes needs a Long at each index of
     * getPoints.
     */
    public void recordMoveText(PageElement artwork) {
        JSONObject json = new JSONObject();
        JSONArray posDetailArray = new JSONArray();
        try {
            json.put("order", "MoveText");
            json.put("mid", artwork.getTextElement().getMid());
            if (useWallClock) {
                long startTime = artwork.getStartTime();
                long endTime = artwork.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }

            List poses = artwork.getPoints();
            List pointTimes = artwork.getTimes();
            int poseCount = poses.size();
            for (int i = 0; i < poseCount; i++) {
                float[] pose = (float[]) poses.get(i);
                JSONObject poseDetail = new JSONObject();
                poseDetail.put("x", pose[0]);
                poseDetail.put("y", pose[1]);

                if (useWallClock) {
                    long pt = ((Long) pointTimes.get(i)).longValue();
                    poseDetail.put("time", (pt - recordStart + elapsedTime) / timeScale);
                } else {
                    poseDetail.put("time", elapsedTime / timeScale);
                }

                posDetailArray.put(poseDetail);
            }
            JSONObject detailJson = new JSONObject();
            detailJson.put("data", posDetailArray);
            json.put("detail", detailJson);

            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only order, the text element's mid and times; no detail.
     */
    public void recordDeleteText(PageElement artwork) {
        JSONObject json = new JSONObject();
        try {
            json.put("order", "DeleteText");
            json.put("mid", artwork.getTextElement().getMid());

            if (useWallClock) {
                long startTime = artwork.getStartTime();
                long endTime = artwork.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }

            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Width and height come from the item's edges, so left 40 and right 240 give width 200; angle
     * starts at 0, scale at 1, and the time is always elapsedTime.
     */
    public void recordAddImage(RecordItem imageElement) {
        JSONObject json = new JSONObject();
        JSONObject details = new JSONObject();
        try {
            details.put("x", imageElement.left);
            details.put("y", imageElement.top);
            details.put("width", imageElement.right - imageElement.left);
            details.put("height", imageElement.bottom - imageElement.top);
            details.put("source", imageElement.getImgName());
            details.put("angle", 0);
            details.put("scale", 1);
            json.put("order", "AddImage");
            json.put("mid", imageElement.getMid());
            json.put("startTime", elapsedTime / timeScale);
            json.put("endTime", elapsedTime / timeScale);
            json.put("detail", details);

            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as the text move, keyed to the image element's mid.
     */
    public void recordMoveImage(PageElement artwork) {
        JSONObject json = new JSONObject();
        JSONArray posDetailArray = new JSONArray();
        try {
            json.put("order", "MoveImage");
            json.put("mid", artwork.getImageElement().getMid());
            if (useWallClock) {
                long startTime = artwork.getStartTime();
                long endTime = artwork.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }

            List poses = artwork.getPoints();
            List pointTimes = artwork.getTimes();
            int poseCount = poses.size();
            for (int i = 0; i < poseCount; i++) {
                float[] pose = (float[]) poses.get(i);
                JSONObject poseDetail = new JSONObject();
                poseDetail.put("x", pose[0]);
                poseDetail.put("y", pose[1]);

                if (useWallClock) {
                    long pt = ((Long) pointTimes.get(i)).longValue();
                    poseDetail.put("time", (pt - recordStart + elapsedTime) / timeScale);
                } else {
                    poseDetail.put("time", elapsedTime / timeScale);
                }

                posDetailArray.put(poseDetail);
            }
            JSONObject detailJson = new JSONObject();
            detailJson.put("data", posDetailArray);
            json.put("detail", detailJson);
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One sample per entry of getAngles, each paired in wall-clock mode with getTimes at the same
     * index.
     */
    public void recordRotateImage(PageElement artwork) {
        JSONObject json = new JSONObject();
        JSONArray rotateDetailArray = new JSONArray();
        try {
            json.put("order", "RotateImage");
            json.put("mid", artwork.getImageElement().getMid());
            if (useWallClock) {
                long startTime = artwork.getStartTime();
                long endTime = artwork.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }

            List pointTimes = artwork.getTimes();
            int poseCount = artwork.getAngles().size();
            for (int i = 0; i < poseCount; i++) {
                JSONObject poseDetail = new JSONObject();
                poseDetail.put("angle", artwork.getAngles().get(i));

                if (useWallClock) {
                    long pt = ((Long) pointTimes.get(i)).longValue();
                    poseDetail.put("time", (pt - recordStart + elapsedTime) / timeScale);
                } else {
                    poseDetail.put("time", elapsedTime / timeScale);
                }
                rotateDetailArray.put(poseDetail);
            }

            JSONObject detailJson = new JSONObject();
            detailJson.put("data", rotateDetailArray);
            json.put("detail", detailJson);

            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built like the rotation entry, but from getScales values.
     */
    public void recordScaleImage(PageElement artwork) {
        JSONObject json = new JSONObject();
        JSONArray scaleDetailArray = new JSONArray();
        try {
            json.put("order", "ScaleImage");
            json.put("mid", artwork.getImageElement().getMid());
            if (useWallClock) {
                long startTime = artwork.getStartTime();
                long endTime = artwork.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }

            List pointTimes = artwork.getTimes();
            int poseCount = artwork.getScales().size();
            for (int i = 0; i < poseCount; i++) {
                JSONObject poseDetail = new JSONObject();
                poseDetail.put("scale", artwork.getScales().get(i));

                if (useWallClock) {
                    long pt = ((Long) pointTimes.get(i)).longValue();
                    poseDetail.put("time", (pt - recordStart + elapsedTime) / timeScale);
                } else {
                    poseDetail.put("time", elapsedTime / timeScale);
                }
                scaleDetailArray.put(poseDetail);
            }

            JSONObject detailJson = new JSONObject();
            detailJson.put("data", scaleDetailArray);
            json.put("detail", detailJson);

            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only order, the image element's mid and times.
     */
    public void recordDeleteImage(PageElement artwork) {
        JSONObject json = new JSONObject();
        try {
            json.put("order", "DeleteImage");
            json.put("mid", artwork.getImageElement().getMid());
            if (useWallClock) {
                long startTime = artwork.getStartTime();
                long endTime = artwork.getEndTime();
                json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void recordCursor(PageElement artwork) {
        // Cursor recording is switched off.
        boolean saveCursor = false;
        if (saveCursor) {
            JSONObject json = new JSONObject();
            JSONArray posDetailArray = new JSONArray();
            try {
                List poses = artwork.getShapePoints();
                List pointTimes = artwork.getTimes();
                int poseCount = poses.size();
                for (int i = 0; i < poseCount; i++) {
                    float[] pose = (float[]) poses.get(i);
                    JSONObject poseDetail = new JSONObject();
                    poseDetail.put("x", pose[0]);
                    poseDetail.put("y", pose[1]);
                    poseDetail.put("dx", 0);
                    poseDetail.put("dy", 0);

                    if (useWallClock) {
                        long pt = ((Long) pointTimes.get(i)).longValue();
                        poseDetail.put("time", (pt - recordStart + elapsedTime) / timeScale);
                    } else {
                        poseDetail.put("time", elapsedTime / timeScale);
                    }

                    posDetailArray.put(poseDetail);
                }

                json.put("mid", artwork.getMid());
                json.put("order", "Cursor");
                if (useWallClock) {
                    long startTime = artwork.getStartTime();
                    long endTime = artwork.getEndTime();
                    json.put("startTime", (startTime - recordStart + elapsedTime) / timeScale);
                    json.put("endTime", (endTime - recordStart + elapsedTime) / timeScale);
                } else {
                    json.put("startTime", elapsedTime / timeScale);
                    json.put("endTime", elapsedTime / timeScale);
                }
                // Here detail is the bare sample array, not an object with a data key as in the
                // move entries.
                json.put("detail", posDetailArray);
                cmds.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order string is "Cbackground" with that spelling, and the entry takes a fresh mid; the
     * given value goes under cBackground.
     */
    public void recordBackground(int cBackground) {
        JSONObject json = new JSONObject();
        JSONObject detailJson = new JSONObject();
        try {
            detailJson.put("cBackground", cBackground);
            json.put("order", "Cbackground");
            json.put("mid", nextMid());
            if (useWallClock) {
                json.put("startTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
                json.put("endTime", (System.currentTimeMillis() - recordStart + elapsedTime) / timeScale);
            } else {
                json.put("startTime", elapsedTime / timeScale);
                json.put("endTime", elapsedTime / timeScale);
            }
            json.put("detail", detailJson);
            cmds.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, so changes made by a caller show up in later saves.
     */
    public List getFileNames() {
        return fileNames;
    }
}
