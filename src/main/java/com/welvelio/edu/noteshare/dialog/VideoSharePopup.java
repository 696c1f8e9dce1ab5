/*
 * Context menu for a note's pages with single share, multiple share, PDF export and edit rows.
 * showAtDropDown must be called first, because it stores the page path list, the selected index
 * and the Note that onClick and PdfExportThread read. The share rows start VideoShareActivity with
 * that data, PDF export shows a LoadingDialog and hands the work to PdfExportThread, and edit
 * opens a ConfirmDialog.
 */
package com.welvelio.edu.noteshare.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.Note;
import com.welvelio.edu.noteshare.ui.LoadingDialog;
import com.welvelio.edu.share.activity.VideoShareActivity;

import java.util.ArrayList;

/**
 * 视频分享弹出菜单
 */
public class VideoSharePopup implements OnClickListener {

    Activity activity;
    private PopupWindow popupWindow;
    /**
     * Raw list of page file paths set by showAtDropDown, which PdfExportThread also reads.
     */
    ArrayList items;
    Note noteInfo;
    /**
     * Must be a valid index into items for single share.
     */
    private int selectedIndex; // selected note index

    private RelativeLayout singleShareItem;
    private RelativeLayout multiShareItem;
    private RelativeLayout pdfItem;
    private RelativeLayout editItem;

    /**
     * screenWidth is the reference width in pixels. The popup width is screenWidth / 2.5, for
     * example 1080 gives 432.
     */
    public VideoSharePopup(Activity act, int screenWidth) {
        activity = act;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_menu_video_share, null);

        // 单张分享按钮
        singleShareItem = (RelativeLayout) contentView.findViewById(R.id.button_pop_menu_single);
        // 多张分享按钮
        multiShareItem = (RelativeLayout) contentView.findViewById(R.id.button_pop_menu_multiple);
        // PDF转换按钮
        pdfItem = (RelativeLayout) contentView.findViewById(R.id.button_pop_menu_pdf);
        // 编辑笔记按钮
        editItem = (RelativeLayout) contentView.findViewById(R.id.button_pop_menu_edit);
        editItem.setOnClickListener(this);

        singleShareItem.setOnClickListener(this);
        multiShareItem.setOnClickListener(this);
        pdfItem.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView, (int) (screenWidth / 2.5), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        Drawable popDrawable = act.getResources().getDrawable(R.drawable.dynalistview_context_menu_bg_sd);
        popupWindow.setBackgroundDrawable(popDrawable);
        // Focusable with a background set, so a touch outside closes the menu.
        popupWindow.setOutsideTouchable(true);
    }

    /*
     * Dismiss the popup menu if it already shows.
     */
    public void dismissIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * @param anchorView
     * @param pagesList
     *            note page paths
     * @param index
     *            index of the selected page
     * @param info
     */
    public void showAtDropDown(View anchorView, ArrayList pagesList, int index, Note info) {
        this.items = pagesList;
        this.selectedIndex = index;
        noteInfo = info;

        int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);
        // Opens below the anchor, shifted right by the anchor's full width; the y offset is the
        // popup's current height value.
        popupWindow
                .showAsDropDown(anchorView, anchorView.getWidth(), popupWindow.getHeight());
    }

    @Override
    public void onClick(View view) {
        // One intent is built for each click, but only the two share rows send it.
        Intent newIntent = new Intent(activity, VideoShareActivity.class);

        switch (view.getId()) {
        // Single share sends one path under "note", while multiple share sends the whole list
        // under "notes"; both pass the Note as "video".
        case R.id.button_pop_menu_single:
            // 点击单张分享按钮

            newIntent.putExtra("note", (String) items.get(selectedIndex));
            newIntent.putExtra("video", noteInfo);
            activity.startActivity(newIntent);
            break;

        case R.id.button_pop_menu_multiple:
            // 点击多张分享按钮

            newIntent.putExtra("notes", items);
            newIntent.putExtra("video", noteInfo);
            activity.startActivity(newIntent);
            break;

        case R.id.button_pop_menu_pdf:
            // 点击PDF转换按钮

            // 弹出"导出PDF中"的对话框
            LoadingDialog dlg = new LoadingDialog(activity, R.string.loading_exporting_pdf);
            // The menu closes at once, but the export thread reads items and noteInfo from this
            // object while it runs, so they must not be replaced until it ends.
            dlg.show();
            popupWindow.dismiss();

            // 异步生成PDF文档, 生成结束时关闭对话框
            new PdfExportThread(this, dlg).start();

            break;

        // The Note goes to ConfirmDialog with null as the third argument, and the menu closes
        // after the dialog shows.
        case R.id.button_pop_menu_edit:
            // 修改笔记
            ConfirmDialog dialog = new ConfirmDialog(activity, noteInfo, null);
            dialog.show();
            popupWindow.dismiss();

            break;

        default:
            break;
        }
    }

}
