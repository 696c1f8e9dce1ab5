/*
 * Shows a full-width bottom-panel popup over a UserCenterActivity with male, female, unknown and
 * cancel rows, and reports the chosen row back to that activity. The constructor inflates the
 * layout and wires all four rows to this one listener, and showAtAnchor places the window. onClick
 * maps a gender row to a code string and passes it to updateGender, then dismisses the popup for
 * every click, cancel included.
 */
package com.welvelio.edu.noteshare.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.UserCenterActivity;
import com.welvelio.edu.noteshare.session.AppConfig;

public class GenderPickerPopup implements OnClickListener {
    UserCenterActivity activity;
    private PopupWindow popupWindow;

    private RelativeLayout maleItem;
    private RelativeLayout femaleItem;
    private RelativeLayout unknownItem;
    private RelativeLayout cancelItem;

    public String tempImageName = "userheadtemp.png"; // 临时图片名称
    // vertical offset of the pop on the screen
    private int offsetY = 0;

    public GenderPickerPopup(UserCenterActivity act) {
        activity = act;

        // The screen width is reused as the vertical offset. With Gravity.CENTER in showAtAnchor,
        // the window is pushed that many pixels down from the screen centre.
        offsetY = AppConfig.getInstance().getScreenWidth();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_gender_picker, null);

        maleItem = (RelativeLayout) contentView.findViewById(R.id.picker_male_layout);
        maleItem.setOnClickListener(this);

        femaleItem = (RelativeLayout) contentView.findViewById(R.id.picker_female_layout);
        femaleItem.setOnClickListener(this);

        unknownItem = (RelativeLayout) contentView.findViewById(R.id.picker_unknown_layout);
        unknownItem.setOnClickListener(this);

        cancelItem = (RelativeLayout) contentView.findViewById(R.id.popup_item_cancel);
        cancelItem.setOnClickListener(this);

        // The final true makes the window focusable, and with the background set below, a touch
        // outside closes it.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.panel_background));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.UserHeadPickerAnimation);
    }

    public void showAtAnchor(View anchorView) {
        int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, offsetY);
    }

    @Override
    public void onClick(View view) {
        // Codes sent are "1" for male, "2" for female and "0" for unknown. Cancel and any other id
        // fall to default and only dismiss.
        switch (view.getId()) {
        case R.id.picker_male_layout:
            activity.updateGender("1");
            break;
        case R.id.picker_female_layout:
            activity.updateGender("2");
            break;
        case R.id.picker_unknown_layout:
            activity.updateGender("0");
            break;
        default:
            break;
        }
        popupWindow.dismiss();
    }

}
