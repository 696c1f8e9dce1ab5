/*
 * Starts VideoShareActivity with a Note in the "video" extra and checks that it shows the note's
 * title and page count. A share click must log a message built from the title and the note's owner
 * id, show a confirming toast, and finish the activity.
 */
package com.welvelio.edu.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {

	@Test
	public void sharesTheNoteFromTheListAndClosesWithTheResult() {
		// A 2-page note as the list hands it on: its row, no page list.
		Note note = new Note();
		note.setTitle("Fractions");
		note.setCreateTime("123");
		note.setPageCount(2);
		note.setOwnerId("http://www.notehost.example/v/7");
		Intent intent = new Intent().putExtra("video", note);
		// setup runs create, start and resume, so the views are filled before they are read.
		VideoShareActivity activity = Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
		assertEquals("Fractions", ((TextView) activity.findViewById(R.id.share_title)).getText().toString());
		assertEquals("2 pages", ((TextView) activity.findViewById(R.id.share_page_count)).getText().toString());
		activity.findViewById(R.id.share_weibo).performClick();
		// Runs the work queued on the main looper, so the toast and the log line exist before they
		// are checked.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("Shared", ShadowToast.getTextOfLatestToast());
		// The owner id holds the link that goes into the message. The log line starts with a
		// platform label, then the title and that link, each followed by a space.
		assertTrue(ShadowLog.getLogsForTag("socialize").get(0).msg.startsWith("SINA: Fractions http://www.notehost.example/v/7 "));
		assertTrue(activity.isFinishing());
	}
}
