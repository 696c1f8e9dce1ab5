/*
 * Uploads one note to a local NoteServer under the device's id, runs VideoLoader twice, and checks
 * the row in T_VIDEO. It expects a single row, the uploaded title, the file names with their
 * extensions changed, the download flag cleared, and a zip URL on the same server.
 */
package com.welvelio.edu.noteshare.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.e.MultipartPoster;
import com.welvelio.edu.noteshare.server.NoteServer;
import com.welvelio.edu.noteshare.session.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoLoaderTest {

    @Test
    public void loaderAddsTheDevicesCloudNotesToTVideoOnce() throws Exception {
        NoteServer server = new NoteServer();
        // Points the app at the local server, so both the upload and the loader reach it.
        AppSettings.serverUrl = server.getBaseUrl();
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper.getInstance(context);
        // The upload's uid is given this same ANDROID_ID value, and the query later filters
        // USER_ID on it.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        File zip = new File(context.getCacheDir(), "note.zip");
        // An empty file is enough here, since the test checks only the row and not the archive.
        new FileOutputStream(zip).close();
        Map params = new HashMap();
        params.put("uid", "device-1");
        params.put("title", "Lesson");
        params.put("files", "7.amr,7.txt,0.png");
        Map files = new HashMap();
        files.put("zipfile", zip.getPath());
        new MultipartPoster().post(AppSettings.serverUrl + "/?mod=wetube&act=upload", params, files);

        Handler handler = new Handler(Looper.getMainLooper());
        // run is called directly, so each load finishes on this thread in turn; the second run
        // must not add a duplicate row.
        new VideoLoader(new ArrayList(), handler, context, false, 1).run();
        new VideoLoader(new ArrayList(), handler, context, false, 1).run();
        server.stop();

        // queryMap returns every value as a string, so the count reads "1".
        Map row = DatabaseUtil.queryMap("select count(*) as N,VIDEO_NAME,VIDEO_TEXT,VIDEO_FILES,NOTEIMAGES,ISDOWNLOAD,ZIP_URL from T_VIDEO where USER_ID='device-1'");
        assertEquals("1", row.get("N"));
        assertEquals("Lesson", row.get("VIDEO_NAME"));
        assertEquals("7.adt", row.get("VIDEO_TEXT"));
        // Each name keeps its base and order, with amr, txt and png stored as adt, tdt and pdt.
        // Only the pdt file goes to NOTEIMAGES, and VIDEO_TEXT holds the adt file.
        assertEquals("7.adt,7.tdt,0.pdt", row.get("VIDEO_FILES"));
        assertEquals("0.pdt", row.get("NOTEIMAGES"));
        assertEquals("0", row.get("ISDOWNLOAD"));
        // For this first upload, the URL points back at the same server with the archive saved as
        // wetube/1.zip.
        assertEquals(server.getBaseUrl() + "/?mod=file&act=download&name=wetube/1.zip", row.get("ZIP_URL"));
    }
}
