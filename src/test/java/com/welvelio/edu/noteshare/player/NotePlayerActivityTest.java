/*
 * Drives the note player under Robolectric: it opens a three-page note, checks the page label,
 * moves the pager to the last page, then presses back and expects the activity to finish with
 * RESULT_OK.
 */
package com.welvelio.edu.noteshare.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotePlayerActivityTest {

	@Test
	public void turningThePageUpdatesTheCurrentPageAndItsLabelAndBackClosesWithOk() {
		AppConfig.init(Robolectric.buildActivity(Activity.class).get());
		Note note = new Note();
		note.setTitle("Algebra");
		note.setCreator("Ann");
		note.setCreateTime("55");
		// The owner-name field carries three comma-separated page file names, so the label is
		// expected to read 1/3 on open.
		note.setOwnerName("1.pdt,0.pdt,2.pdt");
		Intent intent = new Intent().putExtra("NOTE", note);
		NotePlayerActivity activity = Robolectric.buildActivity(NotePlayerActivity.class, intent).setup().get();
		TextView label = (TextView) activity.findViewById(R.id.page_count_text);
		assertEquals("：1/3", label.getText().toString());
		((ViewPager) activity.findViewById(R.id.note_pager)).setCurrentItem(2, false);
		// Idling the main looper runs the pager's page-change handling before currentPage and the
		// label are read; position 2 is the third page, hence 3/3.
		ShadowLooper.idleMainLooper();
		assertEquals(2, activity.currentPage);
		assertEquals("：3/3", label.getText().toString());
		activity.findViewById(R.id.back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
