/*
 * Checks that AppConfig.init, run on a created activity, builds its folder tree and screen
 * metrics. Every folder sits under the root, ends with a separator, exists, and differs from the
 * others, and none lies inside the cache or note folder.
 */
package com.welvelio.edu.noteshare.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Test
	public void initCreatesSeparateFoldersUnderTheRoot() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		AppConfig.init(activity);
		AppConfig config = AppConfig.getInstance();
		String root = config.getRootPath();
		List<String> folders = Arrays.asList(config.getNoteRootDir(), config.getBoutiqueDir(),
				config.getCachePath(), config.getTempImagePath(), config.getTempDir(), config.getZipDir(),
				root + "head" + File.separator);
		for (String folder : folders) {
			assertTrue(folder, folder.startsWith(root) && folder.endsWith(File.separator));
			assertTrue(folder, new File(folder).isDirectory());
			// Start-up empties the cache and prunes the note folder: no other folder is inside them.
			assertFalse(folder, !folder.equals(config.getCachePath()) && folder.startsWith(config.getCachePath()));
			assertFalse(folder, !folder.equals(config.getNoteRootDir()) && folder.startsWith(config.getNoteRootDir()));
		}
		assertEquals(folders.size(), new HashSet<String>(folders).size());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, config.getScreenWidth());
		// dpToPx rounds by adding 0.5 before the int cast. For example, density 1.5 gives 15 + 0.5
		// = 15.5, which is cut to 15.
		assertEquals((int) (10 * config.getDensity() + 0.5f), config.dpToPx(10));
	}
}
