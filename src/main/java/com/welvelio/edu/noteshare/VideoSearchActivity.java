/*
 * Search screen for notes, with a text box, search history, a result list and a player launch for
 * a chosen note. History is stored as one comma-joined string under historyStr in the config
 * preferences. It is split into historyItems on create, extended on each search and written back
 * in onDestroy. A search adds the keyword to history and starts a SearchThread; tapping a history
 * row stores its text through setKeyword and signals uiHandler.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brasazo.slidelistview.SlideListView;
import com.welvelio.edu.noteshare.adapter.VideoSlideAdapter;
import com.welvelio.edu.noteshare.e.VideoUploader;
import com.welvelio.edu.noteshare.dialog.DownloadDialog;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.fremework.BaseActivity;
import com.welvelio.edu.noteshare.fremework.ClickGuard;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.model.UserInfo;
import com.welvelio.edu.noteshare.player.VideoPlayerActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.ui.pull.PullToRefreshSlideListView;
import com.welvelio.edu.noteshare.util.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 搜索类别 搜索历史 ...
 * 
 * 
 */

public class VideoSearchActivity extends BaseActivity implements
		View.OnClickListener {

	TextView historyTitle, cancelView;
	LinearLayout historyContainer, historyLayout;
	EditText searchInput;
	ImageView clearButton;
	private int itemWidth, itemHeight;
	private PullToRefreshSlideListView pullToRefreshList;
	SlideListView resultListView;
	List resultList;
	ArrayList categories = new ArrayList();
	ArrayList recommendList = new ArrayList();
	private int columnCount = 2;
	private int spacing = 0;
	protected VideoUploader videoUploader;
	Note selectedVideo;
	ArrayList historyItems = new ArrayList();
	private ListView historyList;
	VideoSearchHistoryAdapter historyAdapter;
	VideoSlideAdapter resultAdapter;
	private InputMethodManager inputMethodManager;
	/**
	 * pendingCategory receives the text of a tapped history row through setKeyword.
	 */
	String pendingKeyword = "", pendingCategory = "";
	String historyStr;
	private final int requestCode = 100;
	SharedPreferences preferences;
	private List userInfos = null;
	/**
	 * Starts true, so openVideo ignores calls until the first onResume; onPause sets it again.
	 */
	boolean paused = true;
	protected String category = null;
	protected boolean inputAdded = true;
	DownloadDialog downloadDialog;
	/** The search started last; only its rows are shown. */
	SearchThread searchThread;
	String tag, currentKeyword = "";

	/** 搜索类别加载 */
	private void loadCategories() {

		// Appends to the field's list, so each call adds the eight labels again.
		categories.add("数学");
		categories.add("语文");
		categories.add("英语");
		categories.add("物理");
		categories.add("化学");
		categories.add("科学");
		categories.add("美术");
		categories.add("其他");

	}

	/** 加载历史 */
	private ArrayList loadHistory() {
		historyStr = preferences.getString("historyStr", "");
		// A stored value of ",a,b" splits into "", "a" and "b"; the empty token from the leading
		// comma is skipped. The container becomes visible only when at least one item is found.
		String[] hstr = historyStr.split(",");

		for (int i = 0; i < hstr.length; i++) {

			if (!"".equals(hstr[i])) {

				historyItems.add(hstr[i]);
				historyContainer.setVisibility(View.VISIBLE);
			}
		}
		// This is the same list object as the field, so the assignment in onCreate keeps the
		// adapter and activity on one list.
		return historyItems;
	}

	/** 添加历史 */
	final void addHistory(String data) {

		historyItems.add(data);
		// Each entry is prefixed with a comma, so the saved string starts with one. Duplicates are
		// kept, and a keyword containing a comma reloads as several items.
		historyStr = historyStr + "," + data;
		historyAdapter.notifyDataSetChanged();
		historyContainer.setVisibility(View.VISIBLE);
	}

	/** 查找用户类别 */
	final String findCategoryName(String tag) {

		String userName = "";

		// Scans every user and keeps overwriting, so the id of the last user whose name equals tag
		// wins, and no match returns "". userInfos must already be loaded by onCreate.
		for (int i = 0; i < userInfos.size(); i++) {
			userName = tag.equals(((UserInfo) userInfos.get(i)).getUserName()) ? ((UserInfo) userInfos
					.get(i)).getUserId() : userName;
		}
		return userName;
	}

	public void setSelectedVideo(final Note selectedVideo) {
		this.selectedVideo = selectedVideo;
	}

	public void openVideo(final Note video, final String from,
			final boolean viewClick) {
		// Calls are ignored while paused or for a null note; only notes whose page number is 1
		// open the player.
		if (!paused && video != null)
			try {
				if (video.getPageNum() == 1) {
					if (viewClick)
						if ("PERSONAL".equals(from)) {
							// For a view click from PERSONAL, the first result with the same note
							// id is replaced by the passed note before playback.
							for (int i = 0; i < resultList.size(); i++)
								if (((Note) resultList.get(i))
										.getNoteId().equals(
												video.getNoteId())) {
									resultList.set(i, video);
									break;
								}

						}
					Intent intent = new Intent(
							VideoSearchActivity.this,
							VideoPlayerActivity.class);
					Bundle bundle = new Bundle();
					// The player receives the note under VIDEO and the source under VIDEO_TYPE.
					bundle.putSerializable("VIDEO", video);
					bundle.putString("VIDEO_TYPE", from);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} catch (final Exception e) {
				e.printStackTrace();
				System.out.println("error");
			}
	}

	public void setKeyword(final String keyword) {
		this.pendingCategory = keyword;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; for any other result the superclass call is skipped.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Matches the requestCode field's value of 100 and redraws the result list.
			case 100:
				resultAdapter.notifyDataSetChanged();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(final View v) {
		// ClickGuard decides whether the click counts; rejected clicks do nothing.
		if (ClickGuard.isValidClick(v))
			switch (v.getId()) {

			case R.id.search_back: // 搜索返回主界面
				inputMethodManager.hideSoftInputFromWindow(searchInput
						.getWindowToken(), 0);
				ActivityStack.getInstance().finishAndRemove(this);
				break;

			case R.id.search_start: // 进入搜索
				final String keyword = searchInput.getText().toString().trim();
				// Blank or whitespace-only input starts no search and adds no history.
				if (!"".equals(keyword)) {

					inputMethodManager.hideSoftInputFromWindow(searchInput
							.getWindowToken(), 0);
					addHistory(keyword);
					// With a category set, the text is looked up as a user name and that user's id
					// is searched instead, which is "" when no user matches.
					new SearchThread(this, category != null ? findCategoryName(keyword) : keyword).start();
				}
				break;

			case R.id.clear_search_words: // 清除搜索字
				searchInput.setText("");
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setEnabled(false);
				break;

			case R.id.tv_delete_search_histroy:
				// Shows the history panel and the cancel view, and hides the results and this
				// title.
				historyLayout.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
				historyTitle.setVisibility(View.GONE);
				cancelView.setVisibility(View.VISIBLE);
				break;

			}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Preferences must be loaded and historyContainer found before loadHistory, which reads
		// the first and shows the second.
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		downloadDialog = new DownloadDialog(this);
		historyContainer = (LinearLayout) findViewById(R.id.historyContainer);
		historyLayout = (LinearLayout) findViewById(R.id.linear_search_categray);
		pullToRefreshList = (PullToRefreshSlideListView) findViewById(R.id.pull_refresh_slide_list);
		resultListView = (SlideListView) pullToRefreshList
				.getRefreshableView();
		resultListView.setDividerHeight(0);
		historyList = (ListView) findViewById(R.id.list_search_history);
		final View delHistoryView = LayoutInflater.from(this).inflate(
				R.layout.view_video_history_delete, null);
		delHistoryView.setOnClickListener(new ClearHistoryListener(this));
		historyList.addFooterView(delHistoryView);
		clearButton = (ImageView) findViewById(R.id.clear_search_words);
		searchInput = (EditText) findViewById(R.id.search_words_input);
		searchInput.setOnFocusChangeListener(focusListener);
		historyTitle = (TextView) findViewById(R.id.tv_delete_search_histroy);
		cancelView = (TextView) findViewById(R.id.search_back);
		clearButton.setEnabled(false);
		clearButton.setOnClickListener(this);
		historyTitle.setOnClickListener(this);
		findViewById(R.id.search_start).setOnClickListener(this);
		cancelView.setOnClickListener(this);
		loadCategories();
		userInfos = DataManager.getInstance().getItems();
		historyItems = loadHistory();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		final int windowWidth = AppConfig.getInstance().getScreenWidth();
		final int windowHeight = AppConfig.getInstance().getScreenHeight();
		// Screen diagonal in inches from pixels and density: 1080x1920 at 480 dpi gives about 2203
		// / 480 ≈ 4.6, which keeps 2 columns; above 6, three columns are used.
		final double diagonal = Math.sqrt(windowWidth * windowWidth
				+ windowHeight * windowHeight)
				/ AppConfig.getInstance().getDensityDpi();
		if (diagonal > 6d)
			columnCount = 3;
		// The total gutter is one 10 dp gap per boundary between columns. If dpToPx(10f) gave 30,
		// two columns on 1080 px would give spacing 30, itemWidth 525 and itemHeight 1080 / 1920 ×
		// 525 ≈ 295.
		spacing = AppConfig.getInstance().dpToPx(10f) * (columnCount - 1);
		itemWidth = (windowWidth - spacing) / columnCount;
		itemHeight = (int) (Float.valueOf(windowWidth)
				/ Float.valueOf(windowHeight) * itemWidth);
		historyAdapter = new VideoSearchHistoryAdapter(uiHandler,
				VideoSearchActivity.this, historyItems);
		historyList.setAdapter(historyAdapter);
		resultList = new ArrayList();
		resultAdapter = new VideoSlideAdapter(this, resultList, resultListView);
		resultListView.setAdapter(resultAdapter);
		resultListView
				.setOnItemClickListener(new SearchItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

	}

	@Override
	protected void onDestroy() {

		SharedPreferences.Editor editor = preferences.edit();
		// History reaches the preferences only here, not on pause.
		editor.putString("historyStr", historyStr);
		editor.commit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	/**
	 * Initialized at construction despite its position in the class, so it exists when onCreate
	 * builds the history adapter.
	 */
	public Handler uiHandler = new SearchHandler(VideoSearchActivity.this);
	private View.OnFocusChangeListener focusListener = new HintFocusListener(this);

}// ~ {@link VideoSearchActivity}
