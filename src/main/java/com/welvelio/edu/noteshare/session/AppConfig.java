package com.welvelio.edu.noteshare.session;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.model.Keyword;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.model.NoteDetail;

import java.io.File;

/**
 * The app's shared state: screen size and density, the app's folders under its storage root,
 * the current user, the current note and the version information. init fills it from an
 * activity (FileUtils.initActivity). Every folder path ends with a separator.
 */
public class AppConfig {
	/**
	 * Created on first getInstance and never replaced, so every caller shares one set of fields.
	 */
	private static AppConfig instance;

	private int screenWidth;
	private int screenHeight;
	private int densityDpi;
	private float density;

	/** The storage root; the users' head images are in its "head" folder. */
	private String rootPath;
	/** One folder per note or video (named by its createTime): recorded and downloaded alike. */
	private String noteRootDir;
	private String boutiqueDir;
	/** Emptied at every start. */
	private String cachePath;
	/** Pictures taken with the camera, before they are cropped, copied or uploaded. */
	private String tempImagePath;
	private String tempDir;
	private String zipDir;

	private NoteDetail currentUser;
	private Note currentNote;
	private Keyword versionInfo;

	/**
	 * Synchronized so two threads calling it at the same time cannot each create an instance.
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Until this runs, sizes are 0 and every path is null. Calling it again recomputes all fields
	 * on the same instance.
	 */
	public static void init(Activity activity) {
		AppConfig config = getInstance();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		config.screenWidth = metrics.widthPixels;
		config.screenHeight = metrics.heightPixels;
		config.densityDpi = metrics.densityDpi;
		config.density = metrics.density;
		// Null when shared storage is not available; the app's internal files folder is used
		// instead.
		File storage = activity.getExternalFilesDir(null);
		if (storage == null) {
			storage = activity.getFilesDir();
		}
		// The trailing separator lets callers append names directly, as in rootPath + "head".
		config.rootPath = storage.getAbsolutePath() + File.separator;
		// Only created here; no field keeps this path.
		makeDir(config.rootPath + "head" + File.separator);
		config.noteRootDir = makeDir(config.rootPath + "video" + File.separator);
		config.boutiqueDir = makeDir(config.rootPath + "boutique" + File.separator);
		config.cachePath = makeDir(config.rootPath + "cache" + File.separator);
		config.tempImagePath = makeDir(config.rootPath + "image" + File.separator);
		config.tempDir = makeDir(config.rootPath + "temp" + File.separator);
		config.zipDir = makeDir(config.rootPath + "zip" + File.separator);
	}

	/**
	 * mkdirs's result is ignored: the path is returned whether the folder was made, already
	 * existed or could not be made.
	 */
	private static String makeDir(String path) {
		new File(path).mkdirs();
		return path;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public float getDensity() {
		return density;
	}

	/**
	 * Adds 0.5 before truncating, so positive values round half up: 3 dp at density 1.5 is 4.5,
	 * which becomes 5 px. Returns 0 before init.
	 */
	public int dpToPx(float dp) {
		return (int) (dp * density + 0.5f);
	}

	public String getRootPath() {
		return rootPath;
	}

	public String getNoteRootDir() {
		return noteRootDir;
	}

	public String getBoutiqueDir() {
		return boutiqueDir;
	}

	public String getCachePath() {
		return cachePath;
	}

	public String getTempImagePath() {
		return tempImagePath;
	}

	public String getTempDir() {
		return tempDir;
	}

	public String getZipDir() {
		return zipDir;
	}

	public NoteDetail getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(NoteDetail user) {
		currentUser = user;
	}

	/** Forgets the user at logout, and the saved password the start logs in with; the account name stays. */
	public void clearLoginInfo() {
		currentUser = null;
		// Clears the password in every row of T_USER, not just the current user's.
		DatabaseUtil.executeSql("update T_USER set USER_PWD=''");
	}

	public Note getCurrentNote() {
		return currentNote;
	}

	/** The added note becomes the current note, which the record screen fills and saves. */
	public void addNote(Note note) {
		// Replaces any earlier current note; only one is kept.
		currentNote = note;
	}

	public void setVersionInfo(Keyword versionInfo) {
		this.versionInfo = versionInfo;
	}
}
