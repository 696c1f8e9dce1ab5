/*
 * Bottom-panel popup on UserCenterActivity offering camera, gallery or cancel for a profile
 * picture. Camera and gallery each launch an activity for a result, with request codes 100 and
 * 201, so the user centre's result handling must tell them apart. Each row closes the popup, even
 * when the launch fails.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.UserCenterActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.DateUtils;

import java.io.File;

public class UserHeadPickerPopup implements OnClickListener {
    UserCenterActivity activity;
    private PopupWindow popupWindow;

    private RelativeLayout cameraItem;
    private RelativeLayout galleryItem;
    private RelativeLayout cancelItem;

    /**
     * Replaced on each camera click with a time-based name; this field is where that generated
     * name is kept after the camera starts.
     */
    public String tempImageName = "userheadtemp.png"; // 临时图片名称
    // vertical offset of the pop on the screen
    private int offsetY = 0;

    public UserHeadPickerPopup(UserCenterActivity act) {
        activity = act;

        // The screen width is reused as the vertical offset from the centre in showAtAnchor.
        offsetY = AppConfig.getInstance().getScreenWidth();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_user_head_picker, null);

        // 拍照
        cameraItem = (RelativeLayout) contentView.findViewById(R.id.popup_item_camera);
        cameraItem.setOnClickListener(this);
        // 相册
        galleryItem = (RelativeLayout) contentView.findViewById(R.id.popup_item_gallery);
        galleryItem.setOnClickListener(this);
        // 取消
        cancelItem = (RelativeLayout) contentView.findViewById(R.id.popup_item_cancel);
        cancelItem.setOnClickListener(this);

        // The last argument makes the window focusable, and with the background set, touches
        // outside close it.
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
        switch (view.getId()) {
        case R.id.popup_item_camera:
            // 点击拍照
            try {
                // 判断是否有sdcard
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The output file is getTempImagePath with the fresh name appended, with no
                    // separator added here; request code 100 marks this result for the activity.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 根据当前系统时间生成临时图片名称
                    tempImageName = DateUtils.getCurrentTimeMillisString() + ".png";
                    // 设置保存路径
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(AppConfig.getInstance().getTempImagePath() + tempImageName)));
                    // 开启一个带有返回值的Activity
                    activity.startActivityForResult(intent, 100);
                } else {
                    Toast.makeText(activity, R.string.sdcard_not_found, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any failure to build or start the intent is only printed, and the popup still
                // closes below.
                e.printStackTrace();
            }
            popupWindow.dismiss();
            break;

        case R.id.popup_item_gallery:
            // 点击相册
            try {
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                // ACTION_PICK limited to image MIME types opens a picker, and its result returns
                // under request code 201.
                openAlbumIntent.setType("image/*");
                // 开启一个带有返回值的Activity
                activity.startActivityForResult(openAlbumIntent, 201);
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow.dismiss();
            break;

        case R.id.popup_item_cancel:
            popupWindow.dismiss();
            break;

        default:
            break;
        }
    }

}
