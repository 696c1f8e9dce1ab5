/*
 * Drawing tool picker for RecordActivity: a popup of pen, highlighter, eraser and colour buttons
 * shown next to an anchor button. The constructor fixes the row's orientation from
 * AppSettings.portraitMode and RecordActivity.isNoteRecord. showAtAnchor stores the OperateGroup,
 * starts a slide animation on the row and places the window. onClick sends an operate code to that
 * group, swaps the anchor button's background to match the tool and closes the popup. showAtAnchor
 * must run before any click, since operator is null until then.
 */
package com.welvelio.edu.noteshare.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.OperateGroup;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

/**
 * 笔记录制界面，工具选择弹出菜单
 */
public class RecordToolPopup implements OnClickListener {

    private RecordActivity activity;
    private PopupWindow popupWindow;
    /**
     * Button whose background onClick replaces to show the chosen tool.
     */
    ImageButton anchorButton;

    private LinearLayout toolsLayout;

    private OperateGroup operator;

    // scale factor for width & height
    private float scale = 1;

    /**
     * Reloaded on every show to match the layout direction.
     */
    private Animation slideAnimation = null;

    public RecordToolPopup(RecordActivity act, ImageButton anchorBtn) {
        this.activity = act;
        this.anchorButton = anchorBtn;
        // 获取缩放系数
        scale = AppConfig.getInstance().getDensity();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_menu_record_tools, null);

        toolsLayout = (LinearLayout) contentView.findViewById(R.id.layout_popup_menu_tools);

        ImageButton penBtn = (ImageButton) contentView.findViewById(R.id.popup_menu_tool_pen);
        penBtn.setOnClickListener(this);
        // 高亮笔
        ImageButton highlightBtn = (ImageButton) contentView.findViewById(R.id.popup_menu_tool_highlight);
        highlightBtn.setOnClickListener(this);
        // 橡皮
        ImageButton eraserBtn = (ImageButton) contentView.findViewById(R.id.popup_menu_tool_eraser);
        eraserBtn.setOnClickListener(this);
        ImageButton colorBtn = (ImageButton) contentView.findViewById(R.id.popup_menu_tool_color);
        colorBtn.setOnClickListener(this);

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        // Important: Set the background to be any Drawable other than null
        // Or the window will not receive events and may not dismiss as you expect.
        ColorDrawable bgDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(bgDrawable);
        popupWindow.setOutsideTouchable(true); // tap anywhere to dismiss the window

        // Orientation is chosen only here; if either flag changes later, showAtAnchor can use a
        // different animation and placement than this layout.
        if (AppSettings.portraitMode && RecordActivity.isNoteRecord) {
            toolsLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            toolsLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Shows the tools next to the anchor view, below it in vertical layout and to its right otherwise.
     * 
     * @param anchorView
     */
    public void showAtAnchor(View anchorView, OperateGroup operator) {
        // Kept for onClick, which sends each tool code to this group.
        this.operator = operator;
        int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);

        // Load the animation to be applied to the tools menu
        if (AppSettings.portraitMode && RecordActivity.isNoteRecord) {
            // A vertical layout slides up and sits below the anchor; a horizontal one slides right
            // and sits to its right.
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right);
        }
        toolsLayout.startAnimation(slideAnimation);

        if (AppSettings.portraitMode && RecordActivity.isNoteRecord) {
            // The 45-unit gap is scaled by density and truncated: density 1.5 gives 67 px, so an
            // anchor at (20, 100) places the popup at (20, 167).
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xy[0], xy[1] + (int) (45 * scale));
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xy[0] + (int) (45 * scale), xy[1]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.popup_menu_tool_pen:
            // The pen sends code 10 and shows the pen-colour background.
            operator.setOperate(10);
            anchorButton.setBackgroundResource(R.drawable.selector_record_btn_pen_color);
            break;

        case R.id.popup_menu_tool_highlight:
            // 点击高亮笔
            operator.setOperate(31);
            anchorButton.setBackgroundResource(R.drawable.selector_record_btn_highlight);
            operator.setOperate(1);
            break;

        case R.id.popup_menu_tool_eraser:
            // 点击橡皮
            operator.setOperate(11);
            anchorButton.setBackgroundResource(R.drawable.selector_record_btn_eraser);
            break;

        case R.id.popup_menu_tool_color:
            // The colour item sends the same code 10 as the pen, with its own background, and also
            // sets AppSettings.penConnected to true.
            operator.setOperate(10);
            anchorButton.setBackgroundResource(R.drawable.selector_record_btn_color);
            AppSettings.penConnected = true;
            break;

        default:
            break;
        }

        // Guarded by isShowing, and reached after every id, unknown ones included.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
