/*
 * Small menu popup for RecordActivity with exit and save rows. showAtAnchor places it up and to
 * the left of the given view, using offsets scaled by the density from AppConfig. onClick opens
 * RecordExitDialog for exit and clicks the activity's share tool view for save, then always
 * dismisses the menu.
 */
package com.welvelio.edu.noteshare.dialog;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppConfig;

/**
 * 笔记录制界面，主菜单弹出菜单
 */
public class RecordMenuPopup implements OnClickListener {

    private RecordActivity activity;
    private PopupWindow popupWindow;

    // scale factor for width & height
    private float scale = 1;

    public RecordMenuPopup(RecordActivity act) {
        this.activity = act;
        // 获取缩放系数
        scale = AppConfig.getInstance().getDensity();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_menu_record, null);

        // 返回按钮
        RelativeLayout exitBtn = (RelativeLayout) contentView.findViewById(R.id.button_pop_menu_exit);
        exitBtn.setOnClickListener(this);
        // 保存按钮
        RelativeLayout saveBtn = (RelativeLayout) contentView.findViewById(R.id.button_pop_menu_save);
        // The save button opens the same save dialog as the screen's share button.
        saveBtn.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        Drawable popDrawable = activity.getResources().getDrawable(R.drawable.popup_with_arrow_right_sd);
        popupWindow.setBackgroundDrawable(popDrawable);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Shows the menu above and to the left of the anchor view.
     */
    public void showAtAnchor(View anchorView) {
        // For example, density 2 gives offsets of 280 and 80 px, so an anchor at (1000, 300) puts
        // the menu's top-left corner at (720, 220).
        final float offsetX = 140 * scale;
        final float offsetY = 40 * scale;

        int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) (xy[0] - offsetX), (int) (xy[1] - offsetY));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.button_pop_menu_exit:
            // 点击退出按钮
            RecordExitDialog exitDialog = new RecordExitDialog(activity);
            exitDialog.show();
            break;
        case R.id.button_pop_menu_save:
            // Saving reuses the tool_share view's click handler, so the activity's layout must
            // contain that id, or findViewById returns null.
            activity.findViewById(R.id.tool_share).performClick();
            break;

        default:
            break;
        }
        // Reached for every id, default included, so any click closes the menu.
        popupWindow.dismiss();
    }

}
