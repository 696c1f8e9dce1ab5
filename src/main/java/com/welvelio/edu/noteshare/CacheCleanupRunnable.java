/*
 * Prunes on-disk note data at app start and then sends the start screen on to login. Three passes
 * each read names from a database table and delete every entry of a folder whose name is not among
 * them. The cache path is then emptied. Afterwards a saved login with a network connection starts
 * StartAppLoginThread; otherwise the login page opens.
 */
package com.welvelio.edu.noteshare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.FileUtils;

/**
 * Cache Cleanup
 * 
 * 
 */
class CacheCleanupRunnable implements Runnable {

	/**
	 * Serves both as the context for FileUtils and as the target of the final routing.
	 */
	final StartAppActivity activity;

	CacheCleanupRunnable(final StartAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FileUtils.initActivity(activity);
		// Any exception ends the remaining cleanup but is only printed, so the routing below still
		// runs.
		try {
			List entityList;
			final List boutiqueFiles = new ArrayList();
			// An entry survives only when a VIDEO_PATH equals its bare name as returned by
			// getName(); e.g. a row with VIDEO_PATH "abc" keeps the entry named abc in the
			// boutique folder. A null result skips the pass, while an empty non-null list deletes
			// every entry.
			entityList = DatabaseUtil.queryList("select VIDEO_ID,VIDEO_PATH,HEAD_NAME from T_BOUTIQUE");
			if (entityList != null) {
				boutiqueFiles.clear();
				for (int i = 0; i < entityList.size(); i++)
					boutiqueFiles.add((String) ((Map) entityList.get(i)).get("VIDEO_PATH"));
				final File keptFiles[] = (new File(AppConfig.getInstance().getBoutiqueDir())).listFiles();
				for (int i = 0; i < keptFiles.length; i++)
					if (!boutiqueFiles.contains(keptFiles[i].getName()))
						FileUtils.deleteRecursive(keptFiles[i], true);

			}
			entityList = DatabaseUtil.queryList("select VIDEO_ID,VIDEO_PATH from T_VIDEO");
			if (entityList != null) {
				// The same list is reused, so it is cleared before the T_VIDEO names replace the
				// boutique names.
				boutiqueFiles.clear();
				for (int i = 0; i < entityList.size(); i++)
					boutiqueFiles.add((String) ((Map) entityList.get(i)).get("VIDEO_PATH"));
				final File keptFiles[] = (new File(AppConfig.getInstance().getNoteRootDir())).listFiles();
				for (int i = 0; i < keptFiles.length; i++)
					if (!boutiqueFiles.contains(keptFiles[i].getName()))
						FileUtils.deleteRecursive(keptFiles[i], true);

			}
			final List userFiles = new ArrayList();
			entityList = DatabaseUtil.queryList("select HEAD_NAME from T_USER");
			if (entityList != null) {
				userFiles.clear();
				for (int i = 0; i < entityList.size(); i++)
					userFiles.add((String) ((Map) entityList.get(i)).get("HEAD_NAME"));
				// Head images are removed with a plain File.delete, which removes files and empty
				// folders only.
				final File keptFiles[] = new File(AppConfig.getInstance().getRootPath() + "head").listFiles();
				for (int i = 0; i < keptFiles.length; i++)
					if (!userFiles.contains(keptFiles[i].getName()))
						keptFiles[i].delete();

			}
			FileUtils.deleteRecursive(AppConfig.getInstance().getCachePath(), false);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// loadSavedLogin is evaluated first, so the network is not checked when no login is saved.
		if (activity.loadSavedLogin() && FileUtils.isNetworkConnected(activity))
			(new StartAppLoginThread(activity)).start();
		else
			activity.goToLogin();
	}
}
