/*
 * Lets the user rename a note and edit its keyword list, then saves the changes locally or through
 * the server. The keyword list is parsed from the note's creator field in onCreate, edited through
 * the add button and a grid adapter, and joined back into a comma-separated string when saving.
 * Leaving by the back key or the save button asks for confirmation only when the name or keywords
 * changed. saveVideo updates T_VIDEO and the in-memory note, and every path ends in finishEditing.
 */
package com.welvelio.edu.noteshare;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.image.loader.ImageLoader;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.dialog.ConfirmDialog;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频加工—视频编辑
 * 
 * 
 */

public class VideoModifyActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout syncLayout, saveLayout;
	private ApiClient apiClient;
	private Note video;
	private EditText nameEdit, keywordInput;
	private GridView keywordGrid;
	private KeywordAdapter keywordAdapter;
	private Button addKeywordButton;
	private ImageLoader imageLoader;
	private ImageView coverImage;
	/**
	 * keys briefly holds the add-button input too; it is rebuilt from the list before every save.
	 */
	private String keys, newName;
	String response = "";
	/**
	 * Keyword strings shown by the grid; addKeyword keeps empty and duplicate entries out.
	 */
	List keywords;

	private void loadKeywords() {
		keywords.clear();
		// For example, a creator of "数学, 物理" yields the tokens "数学" and " 物理", which are trimmed
		// to two keywords; placeholder tokens are dropped.
		String[] categories = video.getCreator().split(",");
		for (String category : categories)
			if (!"无".equals(category) && !"Non".equals(category))
				addKeyword(category.trim());
	}

	private void addKeyword(final String name) {
		// Empty names are ignored, duplicates only raise a toast, and the placeholder is removed
		// rather than added.
		if (!"".equals(name))
			if (keywords.contains(name))
				showToast(R.string.aisle_exist);
			else if ("无".equals(name))
				keywords.remove(name);
			else
				keywords.add(name);
	}

	private void showVideoInfo() {
		nameEdit.setText(video.getTitle());
		// Local fallback path: the note root folder, the note's create time as a subfolder, then
		// screenshot.pdt.
		String localImagePath = new StringBuilder(String.valueOf(AppConfig.getInstance().getNoteRootDir()))
				.append(video.getCreateTime()).append(File.separator)
				.append("screenshot").append(".pdt").toString(); // 本地图片地址
		final String imageUrl = video.getPdfUrl(); // 远程图片url
		coverImage.setTag(imageUrl);
		// The remote URL is used only with a network connection and a non-empty URL. Otherwise the
		// local screenshot is loaded, and if that throws, the default picture is shown.
		if (FileUtils.isNetworkConnected(this) && !"".equals(imageUrl))
			imageLoader.displayImage(coverImage, imageUrl);
		else
			try {
				imageLoader.displayImage(coverImage, localImagePath);
			} catch (Exception e) {
				coverImage.setImageResource(R.drawable.default_pic);
			}
	}

	private void confirmSave() {
		String name = nameEdit.getText().toString();
		// List.toString gives "[a, b]", and stripping the first and last characters leaves "a, b",
		// which loadKeywords can split and trim back. An empty list gives "[]" and then "", which
		// is replaced by the placeholder so it matches an unchanged empty creator.
		keys = keywords.toString();
		keys = keys.subSequence(1, keys.length() - 1).toString();
		if ("".equals(keys))
			keys = "无";
		// If the name and keywords are unchanged, the page closes without a dialog.
		if (video.getTitle().equals(name) && video.getCreator().equals(keys))
			finishEditing();
		else
			new ConfirmDialog(this, null, null).show();
	}

	/** 转义SQL字符串中的单引号 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays one SQL string literal; e.g. O'Neil becomes
		// O''Neil.
		return value.replace("'", "''");
	}

	final void saveVideo() {
		try {
			// Looper.prepare throws if the thread already has a Looper, so this method must run on
			// a thread that has none yet.
			Looper.prepare();
			int viewCount = video.getViewCount();
			keys = keywords.toString();
			// Unlike confirmSave, an empty keyword list is saved here as an empty string.
			keys = keys.subSequence(1, keys.length() - 1).toString();
			newName = nameEdit.getText().toString().trim();
			// viewCount 0 saves only to the local table, and viewCount 1 needs the server to
			// accept the change first. Any other value saves nothing but still finishes.
			if (viewCount == 0) {
				boolean result = DatabaseUtil.executeSql("update T_VIDEO"
						+ " set VIDEO_NAME = '" + escapeSql(newName) + "',KEYS = '" + escapeSql(keys)
						+ "' where VIDEO_ID = '" + video.getNoteId() + "'");
				if (result) {
					video.setTitle(newName);
					video.setCreator(keys);
					showToast(R.string.sync_change);
				} else
					showToast(R.string.db_operate_failure);
			}
			if (FileUtils.isNetworkConnected(getApplicationContext()) && viewCount == 1) {
				response = apiClient.modifyVideo(video, newName, keys);
				// The local row is updated only after the server answers result "1", and RESULT_OK
				// is set only on this path.
				if (response != null && "1".equals(new JSONObject(response).getString("result"))) {
					boolean result = DatabaseUtil.executeSql("update T_VIDEO"
							+ " set VIDEO_NAME = '"
							+ escapeSql(newName) + "',KEYS = '" + escapeSql(keys)
							+ "' where VIDEO_ID = '" + video.getNoteId() + "'");
					if (result) {
						video.setTitle(newName);
						video.setCreator(keys);
						showToast(R.string.sync_change);
						setResult(RESULT_OK);
					} else
						showToast(R.string.db_operate_failure);
				} else
					showToast(R.string.sync_change_failure);
			} else if (viewCount == 1)
				showToast(R.string.network_unavailable);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after every outcome, including a JSON parse error.
		finishEditing();
	}

	private void finishEditing() {
		FileUtils.hideSoftInput(this, nameEdit);
		ActivityStack.getInstance().finishAndRemove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_modify_sync:
			new VideoModifyThread(this).start();
			break;
		case R.id.video_modify_save:
			confirmSave();
			break;
		case R.id.add_keywords_button:
			// The typed keyword passes through addKeyword's checks, and the input is cleared even
			// when the keyword was rejected.
			keys = keywordInput.getText().toString().trim();
			addKeyword(keys);
			keywordAdapter.notifyDataSetChanged();
			keywordInput.setText("");
			break;
		}
	}

	/** 创建视频加工activity */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_modify);
		// Created before loadKeywords, which clears and fills it.
		keywords = new ArrayList();
		// The caller must pass the note as the serializable extra "video"; loadKeywords and
		// showVideoInfo read it.
		video = (Note) getIntent().getSerializableExtra("video");
		loadKeywords();
		syncLayout = (RelativeLayout) findViewById(R.id.video_modify_sync);
		saveLayout = (RelativeLayout) findViewById(R.id.video_modify_save);
		nameEdit = (EditText) findViewById(R.id.video_modify_name);
		keywordGrid = (GridView) findViewById(R.id.keyword_grid);
		keywordInput = (EditText) findViewById(R.id.keyword_input);
		addKeywordButton = (Button) findViewById(R.id.add_keywords_button);
		coverImage = (ImageView) findViewById(R.id.video_modify_cover);
		syncLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		addKeywordButton.setOnClickListener(this);
		imageLoader = new ImageLoader(this);
		apiClient = ApiClient.getInstance();
		resources = getResources();
		// On a fresh create the adapter is null, so it is built and bound here.
		if (keywordAdapter == null) {
			keywordAdapter = new KeywordAdapter(this);
			keywordGrid.setAdapter(keywordAdapter);
		} else
			keywordAdapter.notifyDataSetChanged();
		showVideoInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through confirmSave, so edits prompt a dialog instead of
		// closing silently.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmSave();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}// ~ {@link VideoModifyActivity}
