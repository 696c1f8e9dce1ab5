/*
 * Shows the current user's locally stored videos and notes in a swipeable pull-to-refresh list,
 * held on the single page of a ViewPager and filtered by type through a popup. loadVideos reads
 * rows from the T_VIDEO table using the query that buildQuery builds from the user id and the
 * static AppSettings.count filter, and fills videoList, which the list adapter and every
 * background loader, delete, download and upload thread share. Those threads report back through
 * uiHandler, and this class itself sends message 1 after a filter change, a new recording, a push
 * message and each resume. onResume starts either an upload, when auto sync is on, or a page-1
 * reload, and only then clears paused so that openVideo may launch the player. The back button and
 * the back key open the menu activity first when this screen was started from it, then remove this
 * activity from ActivityStack.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasazo.slidelistview.SlideListView;
import com.welvelio.edu.noteshare.adapter.CustomPagerAdapter;
import com.welvelio.edu.noteshare.adapter.VideoSlideAdapter;
import com.welvelio.edu.noteshare.e.ApiClient;
import com.welvelio.edu.noteshare.e.VideoUploader;
import com.welvelio.edu.noteshare.dialog.DownloadDialog;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.pen.BluetoothPenActivity;
import com.welvelio.edu.noteshare.player.VideoPlayerActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.ui.NoteDialog;
import com.welvelio.edu.noteshare.ui.pull.PullToRefreshBase;
import com.welvelio.edu.noteshare.ui.pull.PullToRefreshSlideListView;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.welvelio.edu.noteshare.util.VideoDeleteThread;
import com.welvelio.edu.noteshare.util.VideoDownloadThread;
import com.welvelio.edu.noteshare.util.VideoLoader;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.share.activity.VideoShareActivity;
import com.special.ResideMenus.MenuActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoActivity extends BluetoothPenActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    private ViewPager viewPager;
    private com.welvelio.edu.noteshare.adapter.CustomPagerAdapter pagerAdapter;
    private List pageViews;
    private RelativeLayout menuLayout;
    private RelativeLayout addLayout;
    private RelativeLayout searchLayout;
    /**
     * Index of the page last reported to onPageSelected; it decides where the tab translation
     * starts.
     */
    private int currentPage = 0;
    private int tabWidth;
    private VideoUploader uploader;
    /**
     * Filled in place by loadVideos and handed to the adapter and every loader thread, so all of
     * them read the same list object.
     */
    List videoList = new ArrayList();
    PullToRefreshSlideListView pullRefreshList;
	SlideListView slideListView;
	VideoSlideAdapter listAdapter;
    private ApiClient apiClient;
    DownloadDialog downloadDialog;
    Note selectedVideo;
    /**
     * Starts true so that openVideo ignores requests until the first onResume; onPause sets it
     * again.
     */
    boolean paused = true;
    private String userId = "";
    private com.umeng.socialize.controller.UMSocialService shareController;
    private com.umeng.message.g pushAgent;
    
    boolean uploading = false;
    /**
     * Matches the case 100 branch in onActivityResult.
     */
    private final int requestCode = 100;
    private boolean fromAppActivity = false;
    private LinearLayout anchorLayout;
    TextView titleText;
    ImageButton moreButton;
    private PopupWindow popupWindow;
    /**
     * Taken from the "claimVideoSize" extra; loadVideos compares the number of rows it reads
     * against it.
     */
    private int claimCount = 0;
    private StringBuffer queryBuilder;
    /**
     * Result of the first loadVideos; onResume passes it to the page-1 VideoLoader.
     */
    boolean showLoadingOnLoad;

    /**
     * Builds the type-filter popup under the title layout, with one listener per filter row and a
     * dismiss listener; onCreate must run it before a click can show the popup.
     */
    private void initPopup() {
        titleText.setTextColor(0xFF000000);
        // anchorLayout is only the initial content; setContentView below replaces it with the
        // inflated filter view.
        popupWindow = new PopupWindow(anchorLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow is dismissed by an outside touch only when it
        // has a background drawable, so the background goes together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.box_left_top_bg));
        View popupView = View.inflate(getApplicationContext(), R.layout.item_video_type, null);
        popupWindow.setContentView(popupView);
        LinearLayout item0Layout = (LinearLayout) popupView.findViewById(R.id.ll_all_note);
        LinearLayout item1Layout = (LinearLayout) popupView.findViewById(R.id.ll_all_works);
        LinearLayout item2Layout = (LinearLayout) popupView.findViewById(R.id.ll_all_video);
        item0Layout.setOnClickListener(new VideoFilterListener0(this));
        item1Layout.setOnClickListener(new VideoFilterListener1(this));
        item2Layout.setOnClickListener(new VideoFilterListener2(this));
        popupWindow.setOnDismissListener(new VideoPopupDismissListener(this));
    }

    final void dismissPopup() {
        // Queues message 1 on uiHandler before the popup closes.
        uiHandler.sendEmptyMessage(1);
        popupWindow.dismiss();
    }

    /**
     * Builds the only page: the slide list reveals its row actions on a right swipe with a 200 ms
     * animation and has no dividers. loadVideos runs before the adapter is created, so the adapter
     * starts with rows.
     */
    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageViews = new ArrayList();
        View listLayout = getLayoutInflater().inflate(R.layout.video_mine, null);
        pullRefreshList = (PullToRefreshSlideListView)listLayout.findViewById(R.id.mine_video_list);
        slideListView = (SlideListView)pullRefreshList.getRefreshableView();
        slideListView.setSlideMode(com.brasazo.slidelistview.SlideMode.RIGHT);
        slideListView.setSlideRightAction(com.brasazo.slidelistview.SlideAction.REVEAL);
        slideListView.setAnimationTime(200L);
        slideListView.setDividerHeight(0);
        showLoadingOnLoad = loadVideos();
        listAdapter = new VideoSlideAdapter(this, videoList, slideListView);
        slideListView.setAdapter(listAdapter);
        slideListView.setEnabled(false);
        slideListView.setOnItemClickListener(new VideoItemClickListener(this));
		slideListView.setOnItemLongClickListener(new VideoItemLongClickListener(this));
		pageViews.add(listLayout);
    }

    /**
     * Returns true when the query gives no rows or no more rows than claimCount, and false
     * otherwise. For example, 5 rows with claimCount 3 gives 5 - 3 = 2 > 0 and returns false; 3
     * rows with claimCount 3 returns true. Rows with a repeated NET_ID are dropped from videoList
     * but still count toward dataList.size().
     */
    final boolean loadVideos() {
        buildQuery();
        videoList.clear();
        List dataList = DatabaseUtil.queryList(queryBuilder.toString());
        if (dataList != null && dataList.size() > 0) {
            String filterId = "";
            for (int i = 0, size = dataList.size(); i < size; i++) {
            	Map note = (Map) dataList.get(i);
            	Note video = new Note();
            	video.setNoteId((String) note.get("VIDEO_ID"));
            	String netId = (String) note.get("NET_ID");
                // skip rows whose net id was already added, except rows without one
                if (!("," + filterId).contains("," + netId + ",") || "".equals(netId)) {
                	// Example: NET_ID "a" is added and filterId becomes "a,"; a second "a" finds
                	// ",a," inside ",a," and is skipped. An empty id is always added, and a null
                	// id is checked as "null", so only the first null is kept.
                	filterId += (netId + ",");
                	video.setCourseId((String) note.get("NET_ID"));
                	video.setTitle((String)note.get("VIDEO_NAME"));
                	// Columns map to Note setters by position, not by name: VIDEO_PATH goes to
                	// createTime, ISUPLOAD to viewCount, ISDOWNLOAD to pageNum and KEYS to
                	// creator. openVideo, shareSelected and VideoClaimActivity read these fields
                	// under the setter names.
                	video.setCreateTime((String)note.get("VIDEO_PATH"));
                	video.setFileSize((String)note.get("VIDEO_FILES"));
                	video.setDirName((String)note.get("VIDEO_VOICE"));
                	video.setUpdateTime((String)note.get("VIDEO_TEXT"));
                	video.setTags((String)note.get("VIDEO_TIME"));
                	video.setPreview((String)note.get("SCREENSHOT_L"));
                	video.setThumbnailUrl((String)note.get("SCREENSHOT_M"));
                	video.setPdfUrl((String)note.get("SCREENSHOT_S"));
                	video.setParentId((String)note.get("ZIP_URL"));
                	video.setOwnerId((String)note.get("WEB_URL"));
                	video.setCreator((String)note.get("KEYS"));
                	video.setType((String)note.get("VIDEO_TYPE"));
                	// Integer.parseInt throws NumberFormatException for a null or non-numeric
                	// column, and nothing here catches it.
                	video.setViewCount(Integer.parseInt((String)note.get("ISUPLOAD")));
                	video.setOwnerName((String)note.get("NOTEIMAGES"));
                	video.setPageNum(Integer.parseInt((String)note.get("ISDOWNLOAD")));
                	video.setCategory((String) note.get("CREATE_TIME"));
                	video.setType((String)note.get("VIDEO_TYPE"));
                	video.setPageCount(Integer.parseInt((String)note.get("VIDEO_PAGES")));
                	video.setOwnerName((String)note.get("NOTEIMAGES"));
                    videoList.add(video);
                }
            }

            if (dataList.size() - claimCount > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the logged-in user's id, or the device's Android id when nobody is logged in.
     * AppSettings.count 1 keeps only 'note' rows and 2 keeps only 'video' rows; any other value
     * adds no type filter. Rows come newest first.
     */
    private void buildQuery() {
        if (AppSettings.isLoggedIn) {
        	userId = AppConfig.getInstance().getCurrentUser().getId();
        } else {
        	userId = FileUtils.getAndroidId(this);
        }
        queryBuilder = new StringBuffer("select VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_FILES,VIDEO_VOICE,VIDEO_PAGES,VIDEO_TEXT,VIDEO_TIME,VIDEO_TYPE,NOTEIMAGES,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,ZIP_URL,WEB_URL,ISDOWNLOAD,ISUPLOAD,KEYS,CREATE_TIME from T_VIDEO where USER_ID = '").append(userId).append("'");
        if (AppSettings.count == 1) {
        	queryBuilder.append(" and VIDEO_TYPE = 'note'");
        } else if (AppSettings.count == 2) {
        	queryBuilder.append(" and VIDEO_TYPE = 'video'");
        } 
        queryBuilder.append(" order by CREATE_TIME desc");
    }

    final void onEmptyAction() {

    }

    /**
     * Created with the activity instance and started only once, at the end of onCreate.
     */
    public Thread worker = new VideoLoadThread(this);
    public Handler uiHandler = new VideoHandler(this);

    /**
     * A pull-down reloads page 1 and a pull-up asks for the page after the rows already loaded;
     * any other mode starts no loader.
     */
    final void startLoading() {
        int pullMode = pullRefreshList.getMode();
        if (pullMode == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
            new VideoLoader(videoList, uiHandler, this, false, 1).start();
        } else if (pullMode == PullToRefreshBase.MODE_PULL_UP_TO_REFRESH) {
            int pageNum = nextPageNumber();
            new VideoLoader(videoList, uiHandler, this, false, pageNum).start();
        }
    }

    /**
     * Counts the blocks of ten past the first and adds one. 0 to 10 rows give 2; 11 gives 3 (j=11
     * makes pageNum 2, then j=1 ends the loop); 25 gives 4.
     */
    private int nextPageNumber() {
    	int size = videoList.size();
        int threshold = 10;
        int pageNum = 1;
        for (int j = size; j > threshold; j -= threshold) {
            pageNum++;
        }

        return pageNum + 1;
    }

    /**
     * With no row marked for deletion only a toast is shown; otherwise the loading dialog opens
     * and VideoDeleteThread gets videoList and the pending set, reporting to uiHandler.
     */
    final void deletePending() {
    	if (listAdapter.getPendingDelete().size() <= 0) {
            showToast(R.string.video_no_select);
        } else {
            showLoading(R.string.video_deleting);
            new VideoDeleteThread(videoList, listAdapter.getPendingDelete(), apiClient, uiHandler).start();
        }
    }

    final void shareSelected() {
    	// A note whose pageNum, taken from ISDOWNLOAD, is 0 is passed to VideoDownloadThread
    	// first; any other selection opens the share screen with the Note as an extra. A null
    	// selection does nothing.
    	if (selectedVideo != null && "note".equals(selectedVideo.getType()) && selectedVideo.getPageNum() == 0) {
            new VideoDownloadThread(this, selectedVideo, uiHandler).start();
        } else if (selectedVideo != null) {
            Intent shareIntent = new Intent(getApplicationContext(), VideoShareActivity.class);
            shareIntent.putExtra("video", selectedVideo);
            startActivity(shareIntent);
        }
    }

    /**
     * Needs selectedVideo to be set, because its id is read at once. The key listener is attached
     * after showLoading, on the loadingDialog that the base class holds.
     */
    final void uploadSelected() {
        uploading = true;
        uploader = new VideoUploader(uiHandler, this);
        uploader.setVideoId(selectedVideo.getNoteId());
        uploader.startUpload();
        showLoading(R.string.video_uploading);
        loadingDialog.setOnKeyListener(new VideoDialogKeyListener(this));
    }

    public void setSelectedVideo(Note video) {
        selectedVideo = video;
    }

    /**
     * Ignored while paused or for a null video, and only a video whose pageNum (ISDOWNLOAD) is 1
     * opens the player. For "PERSONAL" with updateRefreshList set, the videoList entry with the
     * same note id is replaced first, so the list holds the Note being played. Exceptions are
     * printed and swallowed.
     */
    public void openVideo(Note video, String location, boolean updateRefreshList) {
    	if (paused || video == null) {
            return;
        }

        try {
            if (video.getPageNum() == 1) {
                if (updateRefreshList && "PERSONAL".equals(location)) {
                    for (int videoSize = videoList.size(), i = 0; i < videoSize; i++) {
                        if (((Note) videoList.get(i)).getNoteId().equals(video.getNoteId())) {
                            videoList.set(i, video);
                            break;
                        }
                    }
                }

                Intent intent = new Intent(this, VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("VIDEO", video);
                bundle.putString("VIDEO_TYPE", location);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("error");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Nothing runs unless the result is RESULT_OK, and that includes the SSO callback below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    try {
                        Note video = AppConfig.getInstance().getCurrentNote();
                        // The new recording goes first in the list, matching the newest-first
                        // order of the query, and message 1 follows. A running uploader is woken
                        // only when auto sync is on.
                        videoList.add(0, video);
                        uiHandler.sendEmptyMessage(1);
                        if (uploader != null && AppSettings.autoSync) {
                            uploader.wakeUp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }

            // Hands any OK result with a registered SSO handler to the share service's
            // authorization callback.
            com.umeng.socialize.sso.UMSsoHandler ssoHandler = shareController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_bt_back_rl:
                if (fromAppActivity) {
                    startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                }

                // The menu activity is started before this one is finished and removed from the
                // stack.
                ActivityStack.getInstance().finishAndRemove(this);
                break;
            case R.id.iv_record_rl:
                new NoteDialog(this, "").show();
                break;
            case R.id.iv_search_rl:
                Intent searchIntent = new Intent(this, VideoSearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.iv_show_icon:
            case R.id.ll_video_type:
            	// Shows the popup below the anchor, moved 60 pixels to the left.
            	popupWindow.showAsDropDown(anchorLayout, -60, 0);
            default:
                break;
        }
    }

    /**
     * Order matters here: AppSettings.count is reset before initPopup and initViews, so the first
     * query has no type filter. initViews fills pageViews before the pager adapter receives them,
     * and worker starts last, after every view exists. messageHandler is a field initializer, so
     * it is already set when it is registered with the push agent. The intent extras are optional.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        pushAgent = com.umeng.message.g.a(this);
        pushAgent.onAppStart();
        pushAgent.enable();
        pushAgent.setMessageHandler(messageHandler);
        shareController = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
        shareController.getConfig().closeToast();
        resources = getResources();
        apiClient = ApiClient.getInstance();
        downloadDialog = new DownloadDialog(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromAppActivity = bundle.getBoolean("isStartAppActivity");
            claimCount = bundle.getInt("claimVideoSize");
        }
        
        anchorLayout = (LinearLayout)findViewById(R.id.ll_video_type);
        anchorLayout.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.tv_title);
        moreButton = (ImageButton)findViewById(R.id.iv_show_icon);
        moreButton.setOnClickListener(this);
        AppSettings.count = 0;
        initPopup();
        initViews();
        pagerAdapter = new CustomPagerAdapter();
        pagerAdapter.setPageViews(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(this);
        addLayout = (RelativeLayout) findViewById(R.id.iv_record_rl);
        searchLayout = (RelativeLayout) findViewById(R.id.iv_search_rl);
        menuLayout = (RelativeLayout) findViewById(R.id.list_bt_back_rl);
        addLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        worker.start();
        
    }

    @Override
    protected void onDestroy() {
        // Also clears the static videoListOpen flag that the back key clears.
        fromAppActivity = false;
        AppSettings.videoListOpen = false;
        super.onDestroy();
    }

    /**
     * Back clears videoListOpen, may open the menu activity, removes this activity and consumes
     * the event; every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	AppSettings.videoListOpen = false;
                if (fromAppActivity) {
                    startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                }

                ActivityStack.getInstance().finishAndRemove(this);
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, keyEvent);
                break;
        }

        return handled;
    }

    /**
     * Built together with the activity, before onCreate registers it with the push agent.
     */
    com.umeng.message.UmengMessageHandler messageHandler = new VideoPushReceiver(this);

    /** A pushed message: shown, and the list is read again. */
    public void onPushMessage(String message) {
        showToast(message);
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * Picks a horizontal translation from the old tab offset to the new one in multiples of
     * tabWidth; for example, page 0 to page 2 runs from 0 to 2 × tabWidth. It then records the new
     * page.
     */
    @Override
    public void onPageSelected(int pageIndex) 
    {
        Animation animation = null;
        switch (pageIndex) {
            case 0:
                if (currentPage == 1) {
                    animation = new TranslateAnimation(tabWidth, 0.0F, 0.0F, 0.0F);
                } else if (currentPage == 2) {
                    animation = new TranslateAnimation(tabWidth * 2, 0.0F, 0.0F, 0.0F);
                }

                break;
            case 1:
                if (currentPage == 0) {
                    animation = new TranslateAnimation(0.0F, tabWidth, 0.0F, 0.0F);
                } else if (currentPage == 2) {
                    animation = new TranslateAnimation(tabWidth * 2, tabWidth, 0.0F, 0.0F);
                }

                break;
            case 2:
                if (currentPage == 0) {
                    animation = new TranslateAnimation(0.0F, tabWidth * 2, 0.0F, 0.0F);
                } else if (currentPage == 1) {
                    animation = new TranslateAnimation(tabWidth, tabWidth * 2, 0.0F, 0.0F);
                }

                break;
            default:
                break;
        }

        currentPage = pageIndex;
        animation.setFillAfter(true);
        animation.setDuration(300L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops openVideo from starting the player while the activity is in the background.
        paused = true;
    }

    @Override
    protected void onResume() {
        // The refresh message is queued first, before any thread started below can post its own.
        uiHandler.sendEmptyMessage(1);
        if (AppSettings.noteEdited) {
        	List pendingIds = new ArrayList();
            // Deletes the note held in AppSettings.editedNote, then clears the flag so the
            // deletion runs only once.
            pendingIds.add(AppSettings.editedNote);
            new VideoDeleteThread(videoList, pendingIds, apiClient, uiHandler).start();
            AppSettings.noteEdited = false;
        }

        // With auto sync on, an upload starts in place of the page-1 load, and no video id is set
        // on it, unlike in uploadSelected.
        if (AppSettings.autoSync) 
        {
            uploading = true;
            uploader = new VideoUploader(uiHandler, this);
            uploader.startUpload();
        } else {
            new VideoLoader(videoList, uiHandler, this, showLoadingOnLoad, 1).start();
        }

        // Cleared only after the loaders have been started.
        paused = false;
        super.onResume();

    }
}
