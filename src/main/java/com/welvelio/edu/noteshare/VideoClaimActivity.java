/*
 * Lists the T_VIDEO rows stored under the device's Android id, so that the user can choose which
 * of them to claim for the logged-in account. loadClaimable fills claimableVideos for a
 * NoteAdapter whose item size onCreate works out from the screen's size and diagonal. The finish
 * control calls claimSelected. It gathers the net ids of selected videos that have been uploaded,
 * then either starts VideoClaimSubmitThread or, when there are no such ids, rewrites USER_ID
 * locally through updateUserIds; results reach uiHandler. With nothing selected, and on the back
 * button or back key, it opens the menu activity first when started from it.
 */
package com.welvelio.edu.noteshare;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.adapter.NoteAdapter;
import com.welvelio.edu.noteshare.database.DatabaseUtil;
import com.welvelio.edu.noteshare.fremework.ActivityStack;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.pen.BluetoothPenActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.FileUtils;
import com.special.ResideMenus.MenuActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoClaimActivity extends BluetoothPenActivity implements View.OnClickListener{
    private Button claimButton;
    private ListView claimListView;
    NoteAdapter claimAdapter;
    private RelativeLayout claimLayout;
    private List claimableVideos;
    /**
     * Two columns, or three on screens whose diagonal is over 6 inches.
     */
    private int columnCount = 2;
    private int spacing = 0;
    private int itemWidth;
    private int itemHeight;
    String pendingIds;
    /**
     * Every video chosen in the last collectIds call, uploaded or not; updateUserIds reads it.
     */
    private List collectedVideos;
    boolean fromAppActivity;
    private final int resultOk = 0;
    private final int resultFail = 1;
    List selectedVideos;
    Resources appResources;

    public VideoClaimActivity() {
        claimableVideos = new ArrayList();
        collectedVideos = new ArrayList();
    }

    /**
     * Only videos whose viewCount (the ISUPLOAD column) is 1 give their NET_ID, but every selected
     * video goes into collectedVideos. ids starts as null, and String.valueOf(null) is "null", so
     * net ids a and b build "null,a" and then "null,a,b", and the replace turns that into "a,b".
     * With no uploaded video the result is "".
     */
    private String collectIds(List selectedVideos) {
        String ids = null;
        collectedVideos.clear();
        for (int i = 0; i < selectedVideos.size(); i++) {
        	Note video = (Note) selectedVideos.get(i);
            if (video.getViewCount() == 1) {
                String netId = video.getCourseId();
                ids = new StringBuilder(String.valueOf(ids)).append(",").append(netId).toString();
            }
            collectedVideos.add(video);
        }

        return ids == null ? "" : ids.replace("null,", "");
    }

    /**
     * An empty selection behaves like the back button. Otherwise the submit thread runs when there
     * are net ids, and the local USER_ID update runs when there are none; the loading dialog is
     * shown in both cases, after the work has begun.
     */
    private void claimSelected() {
        selectedVideos = claimAdapter.getSelectedNotes();
        if (selectedVideos.size() < 1) {
            if (fromAppActivity) {
                startActivity(new Intent(this, MenuActivity.class));
            }

            ActivityStack.getInstance().finishAndRemove(this);
        } else {
            pendingIds = collectIds(selectedVideos);
            if (pendingIds != null && !"".equals(pendingIds)) {
                new VideoClaimSubmitThread(this).start();
            } else {
                updateUserIds();
            }

            showLoading(R.string.bind_binding);
        }
    }

    /**
     * Runs after onCreate has worked out itemWidth and itemHeight, and loads the rows before the
     * adapter is created.
     */
    private void initList() {
        claimListView = (ListView) findViewById(R.id.video_claim_listView);
        loadClaimable();
        claimAdapter = new NoteAdapter(this, claimableVideos, itemWidth, itemHeight);
        claimListView.setAdapter(claimAdapter);
        claimListView.setOnItemClickListener(new VideoClaimItemClickListener(this));
    }

    /**
     * Reads rows for the device's Android id even when a user is logged in, newest first. It uses
     * the same column-to-setter mapping as VideoActivity.loadVideos, but keeps rows with repeated
     * NET_IDs.
     */
    private void loadClaimable() {
        claimableVideos.clear();
        List dataList = DatabaseUtil.queryList("select VIDEO_ID,NET_ID,VIDEO_NAME,VIDEO_PATH,VIDEO_FILES,VIDEO_VOICE,VIDEO_TEXT,VIDEO_TIME,SCREENSHOT_L,SCREENSHOT_M,SCREENSHOT_S,ZIP_URL,WEB_URL,ISDOWNLOAD,KEYS,CREATE_TIME,ISUPLOAD,VIDEO_TYPE,VIDEO_PAGES,NOTEIMAGES from T_VIDEO where USER_ID='" + FileUtils.getAndroidId(this) + "'" + "order by CREATE_TIME desc");
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0, size = dataList.size(); i < size; i++) {
            	Map note = (Map) dataList.get(i);
            	Note video = new Note();
            	video.setNoteId((String) note.get("VIDEO_ID"));
            	video.setCourseId((String) note.get("NET_ID"));
            	video.setTitle((String)note.get("VIDEO_NAME"));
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
            	// Integer.parseInt throws on a null or non-numeric column.
            	video.setPageCount(Integer.parseInt((String)note.get("VIDEO_PAGES")));
            	video.setOwnerName((String)note.get("NOTEIMAGES"));
            	video.setPageNum(Integer.parseInt((String)note.get("ISDOWNLOAD")));
            	video.setCategory((String) note.get("CREATE_TIME"));
            	video.setViewCount(Integer.parseInt((String)note.get("ISUPLOAD")));
                claimableVideos.add(video);
            }
        }
    }

    Handler uiHandler = new VideoClaimHandler(this);

    /**
     * Rewrites USER_ID for each collected video to the logged-in user, then sends message 0 once
     * if any update succeeded. The user's id is concatenated unescaped into the SQL.
     */
    final void updateUserIds() {
        boolean updated = false;
        for (int i = 0; i < collectedVideos.size(); i++) {
            String sqlSave = "update T_VIDEO set USER_ID='" + AppConfig.getInstance().getCurrentUser().getId() + "'" + "where VIDEO_ID='" + ((Note) collectedVideos.get(i)).getNoteId() + "'";
            // The executeSql call stands before the ||, so every video's update runs even after
            // one has already succeeded.
            updated = DatabaseUtil.executeSql(sqlSave) || updated;
        }
        if (updated) {
            uiHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_claim_back:
                if (fromAppActivity) {
                    startActivity(new Intent(this, MenuActivity.class));
                }

                ActivityStack.getInstance().finishAndRemove(this);
                break;
            case R.id.tv_claim_finish_rl:
                claimSelected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_claim);
        // Unlike VideoActivity, this needs the intent to carry extras.
        fromAppActivity = getIntent().getExtras().getBoolean("isStartAppActivity");
        
        int screenWidth = AppConfig.getInstance().getScreenWidth();
        int screenHeight = AppConfig.getInstance().getScreenHeight();
        // screen diagonal in inches
        double screenDiameter = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight) / AppConfig.getInstance().getDensityDpi();
        if (screenDiameter > 6.0) {
            columnCount = 3;
        }

        appResources = getResources();
        spacing =AppConfig.getInstance().dpToPx(10.0F) * (columnCount - 1);
        // Continuing the example, if dpToPx(10) returns 30, spacing is 30 × (2 − 1) = 30 and
        // itemWidth is (1080 − 30) / 2 = 525.
        itemWidth = (screenWidth - spacing) / columnCount;
        // Float division keeps the width/height ratio from truncating to 0: 1080 / 1920 × 525 ≈
        // 295.3, which becomes 295.
        itemHeight = (int)( (float)screenWidth / screenHeight * itemWidth);
        initList();
        claimLayout = (RelativeLayout) findViewById(R.id.tv_claim_finish_rl);
        claimButton = (Button) findViewById(R.id.bt_claim_back);
        claimLayout.setOnClickListener(this);
        claimButton.setOnClickListener(this);
        // Sends pushed messages to this screen's handler.
        com.umeng.message.g.a(this).setMessageHandler(messageHandler);
    }

    /**
     * Does the same as the back button and consumes the event; every other key goes to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean validKey = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fromAppActivity) {
                    startActivity(new Intent(this, MenuActivity.class));
                }
                ActivityStack.getInstance().finishAndRemove(this);
                validKey = true;
                break;
            default:
                validKey = super.onKeyDown(keyCode, keyEvent);
                break;
        }

        return validKey;
    }

    com.umeng.message.UmengMessageHandler messageHandler = new VideoClaimPushReceiver(this);

    /** A pushed message: shown, and the claimable list is read again. */
    public void onPushMessage(String message) {
        showToast(message);
        loadClaimable();
        claimAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The adapter exists only once onCreate has run, so the rows are read again on every
        // resume, including the first, which follows onCreate's own load.
        if (claimAdapter != null) {
            loadClaimable();
            claimAdapter.notifyDataSetChanged();
        }

        super.onResume();
    }
}
