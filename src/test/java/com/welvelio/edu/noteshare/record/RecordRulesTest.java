/*
 * Checks, under Robolectric, the rules that recording and replay rest on. Journal times are kept
 * in seconds on the recording clock, elapsed time is banked segment by segment and stored with the
 * saved note, and audio segments are joined under one header. Rotation steps are summed on replay,
 * and landscape pen bounds map onto the page. setUp rebuilds the shared singletons before each
 * test, stroke builds input elements, and savedJournal runs a full save and parses the journal
 * file it writes, so results are read the way a later load would read them.
 */
package com.welvelio.edu.noteshare.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;

import com.welvelio.edu.noteshare.database.DatabaseHelper;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.pen.PenCoordinateMapper;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the board's jobs rest on: the command journal, the elapsed-time bank, the pen mapping. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {

    @Before
    public void setUp() {
        // FileUtils needs an activity, and the database must exist before T_VIDEO can be emptied.
        // A new RecordSession and a new Note keep singleton state from leaking between tests.
        FileUtils.initActivity(Robolectric.buildActivity(Activity.class).get());
        DatabaseHelper.getInstance(getApplication());
        DatabaseUtil.executeSql("delete from T_VIDEO");
        RecordSession.createInstance();
        AppConfig.getInstance().addNote(new Note());
    }

    /**
     * Each point gets x = time % 100 and y = 5, so times 50_000 and 50_010 give x 0 and 10. Start
     * and end come from the first and last time, so at least one time is required.
     */
    private PageElement stroke(int type, long... times) {
        PageElement line = new PageElement(1);
        line.setPaint(new Paint());
        line.getPaint().setColor(0xFF0024FF);
        line.setType(type);
        line.setStartTime(times[0]);
        line.setEndTime(times[times.length - 1]);
        for (long time : times) {
            line.getPoints().add(new float[] {time % 100, 5, 0, 0});
            line.getTimes().add(time);
        }
        return line;
    }

    /** Saves the session as the board does and reads back its journal, <id>.tdt. */
    private JSONArray savedJournal() throws Exception {
        RecordSession session = RecordSession.getInstance();
        session.saveRecord(300, 200, new View(getApplication()), new ArrayList(), false);
        // The journal path is built by appending the id straight onto getRecordDir, so that path
        // ends with a separator; getName still returns the last folder, which is the record id.
        String id = new File(session.getRecordDir()).getName();
        return new JSONObject(new String(Files.readAllBytes(new File(session.getRecordDir() + id + ".tdt").toPath())))
                .getJSONArray("Commands");
    }

    @Test
    public void journalTimesFollowTheRecordingClock() throws Exception {
        RecordSession session = RecordSession.getInstance();
        session.setElapsedTime(2000); // banked by an earlier segment
        session.recordStroke(stroke(10, 50_000, 50_010)); // drawn while paused
        session.setRecordStart(100_000);
        session.setUseWallClock(true);
        session.recordStroke(stroke(11, 100_500, 101_000));
        session.recordUndo();
        JSONArray journal = savedJournal();

        // Before the wall clock is used, a stroke gets only the banked 2000 ms, so its start and
        // point times are both 2.0 s. Its colour is written without the alpha byte.
        JSONObject paused = journal.getJSONObject(0);
        assertEquals("Pencil", paused.getString("order"));
        assertEquals(2.0, paused.getDouble("startTime"), 1e-6);
        assertEquals(2.0, paused.getJSONObject("detail").getJSONArray("data").getJSONObject(1).getDouble("time"), 1e-6);
        assertEquals("0x0024FF", paused.getJSONObject("detail").getString("color"));

        // Type 11 is journaled as Rubber. With the clock running from 100_000, its times are the
        // bank plus the offset: 2000 + 500 = 2500 ms gives 2.5, and 2000 + 1000 = 3000 ms gives
        // 3.0.
        JSONObject erased = journal.getJSONObject(1);
        assertEquals("Rubber", erased.getString("order"));
        assertEquals(2.5, erased.getDouble("startTime"), 1e-6);
        assertEquals(3.0, erased.getDouble("endTime"), 1e-6);
        assertEquals(3.0, erased.getJSONObject("detail").getJSONArray("data").getJSONObject(1).getDouble("time"), 1e-6);
        assertEquals("Undo", journal.getJSONObject(2).getString("order"));
    }

    @Test
    public void elapsedTimeIsBankedPerSegment() throws Exception {
        RecordSession session = RecordSession.getInstance();
        long now = System.currentTimeMillis();
        // Each accumulateElapsed adds now minus recordStart to the bank, about 2000 ms and then
        // 500 ms, for 2500 in all. The 100 ms tolerance covers the time that passes between calls.
        session.setRecordStart(now - 2000);
        session.accumulateElapsed();
        session.setRecordStart(System.currentTimeMillis() - 500);
        session.accumulateElapsed();
        assertEquals(2500, session.getElapsedTime(), 100);
        // Saving writes the banked total as VIDEO_TIME. setUp emptied T_VIDEO, so the one row read
        // back belongs to this save.
        savedJournal();
        assertEquals(String.valueOf(session.getElapsedTime()),
                DatabaseUtil.queryMap("select VIDEO_TIME from T_VIDEO").get("VIDEO_TIME"));
    }

    @Test
    public void audioSegmentsMergeUnderOneHeader() throws Exception {
        AudioRecorder recorder = new AudioRecorder();
        for (int i = 0; i < 3; i++) {
            recorder.startRecording();
            recorder.stopRecording();
            Thread.sleep(2); // each segment is named by the time it starts
        }
        // Reads the recorder's private list of segment names; the names are relative to the record
        // directory.
        Field field = AudioRecorder.class.getDeclaredField("fileNames");
        field.setAccessible(true);
        List names = (List) field.get(recorder);
        String dir = RecordSession.getInstance().getRecordDir();
        // the first segment failed to start and left no file, the last left a cut-off header
        Files.write(new File(dir + names.get(1)).toPath(), "#!AMR-WB\nAB".getBytes());
        Files.write(new File(dir + names.get(2)).toPath(), "#!AMR".getBytes());
        // The merge skips the missing first file, keeps both header and data of the second, and
        // adds nothing from the third, so the header appears only once.
        recorder.mergeFiles();
        File merged = new File(dir + RecordSession.getInstance().getRecordFile());
        assertEquals("#!AMR-WB\nAB", new String(Files.readAllBytes(merged.toPath())));
    }

    @Test
    public void replayedRotationStepsAddUp() throws Exception {
        DrawingRecorder replay = new DrawingRecorder();
        replay.addImageElement(null, "a.pdt", "a.pdt", 7);
        replay.applyRotation(new JSONObject("{\"mid\":7,\"detail\":{\"data\":[{\"angle\":30},{\"angle\":30}]}}"));
        // Each data entry is one step matched to the element by mid 7, and the steps add up: 30 +
        // 30 = 60 in its first angle.
        assertEquals(60f, ((PageElement) replay.elements.get(0)).getAngles().get(0));
    }

    @Test
    public void landscapePaperMapsOntoThePage() {
        // the board's landscape bounds for the classic pen (RecordActivity.updateScreenMapping)
        PenCoordinateMapper mapper = new PenCoordinateMapper();
        mapper.setBounds(5200.0F, 100.0F, -5011.0F, 13777.0F);
        mapper.updateScale(800, 500);
        assertEquals(2, mapper.orientation); // paper x runs down the page, paper y across it
        // toScreenX maps 5200 to 0 and -5011 to 500, the second size given to updateScale, so
        // screen values grow as paper x falls. toScreenY maps 100 to 0 and 13777 to 800, so every
        // bound lands on a page edge.
        float[] corners = {mapper.toScreenX(5200), mapper.toScreenX(-5011), mapper.toScreenY(100), mapper.toScreenY(13777)};
        assertArrayEquals(new float[] {0, 500, 0, 800}, corners, 0.01f);
    }
}
