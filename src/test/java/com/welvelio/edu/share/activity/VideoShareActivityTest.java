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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {

	@Test
	public void sharesTheNotePagesAndClosesWithTheResult() {
		Note note = new Note();
		note.setTitle("Fractions");
		ArrayList<String> pages = new ArrayList<String>();
		pages.add("/missing/0.pdt");
		pages.add("/missing/1.pdt");
		Intent intent = new Intent().putExtra("video", note).putExtra("notes", pages);
		VideoShareActivity activity = Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
		assertEquals("Fractions", ((TextView) activity.findViewById(R.id.share_title)).getText().toString());
		assertEquals("2 pages", ((TextView) activity.findViewById(R.id.share_page_count)).getText().toString());
		activity.findViewById(R.id.share_weixin).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("Shared", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
