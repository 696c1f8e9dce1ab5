/*
 * Insert menu for the record screen with four choices: pick an image from the gallery, take a
 * photo, open an ExportTypeDialog, or switch the current OperateGroup into text mode. showAt
 * stores that group and positions the popup beside the given view. onClick acts on the choice and
 * closes the popup, except when the picture choice is refused during recording. Image results come
 * back through the activity's onActivityResult, with request code 201 for the gallery and 100 for
 * the camera.
 */
package com.welvelio.edu.noteshare.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.OperateGroup;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.record.RecordSession;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;
import com.welvelio.edu.noteshare.util.DateUtils;

import java.io.File;

@SuppressLint("NewApi")
public class InsertMenu implements OnClickListener {
	private Animation animation = null;
	private ImageButton anchor;
	private LinearLayout container;
	private ExportTypeDialog pictureDialog = null;
	private PopupWindow popup;
	private RecordActivity activity;
	private float scale = 1.0F;
	/**
	 * Set by showAt, and the text choice uses it, so showAt must run before any click.
	 */
	private OperateGroup target;

	public InsertMenu(ImageButton anchorButton,
			RecordActivity recordActivity, int height) {
		this.activity = recordActivity;
		this.anchor = anchorButton;
		this.scale = AppConfig.getInstance().getDensity();
		View contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.menu_insert, null);
		this.container = ((LinearLayout) contentView
				.findViewById(R.id.linearLayout_insert));
		ImageView galleryView = (ImageView) contentView
				.findViewById(R.id.imageView_gallery);
		galleryView.setOnClickListener(this);
		ImageView cameraView = (ImageView) contentView
				.findViewById(R.id.imageView_camera);
		cameraView.setOnClickListener(this);
		ImageView pictureView = (ImageView) contentView
				.findViewById(R.id.imageView_pic);
		pictureView.setOnClickListener(this);
		ImageView textView = (ImageView) contentView
				.findViewById(R.id.imageView_text);
		textView.setOnClickListener(this);
		this.popup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.popup.setFocusable(true);
		this.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popup.setOutsideTouchable(true);
		// Orientation is fixed here at construction, while showAt re-reads the same flags each
		// time.
		if (AppSettings.portraitMode && RecordActivity.isNoteRecord)
			this.container.setOrientation(LinearLayout.VERTICAL);
		else
			this.container.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void dismiss() {
		this.popup.dismiss();
	}

	public void showAt(View view, OperateGroup group) {
		this.target = group;
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		if (AppSettings.portraitMode && RecordActivity.isNoteRecord)
			this.animation = AnimationUtils.loadAnimation(this.activity,
					R.anim.menuanim8);
		else
			this.animation = AnimationUtils.loadAnimation(this.activity,
					R.anim.menuanim2);
		this.container.startAnimation(this.animation);
		// With portrait note recording, the popup is lifted 268 density units above the view;
		// otherwise it sits 235 units to its left. At density 1.5 with the view at (500, 1000),
		// that gives (500, 598) or (148, 1000), since 352.5 is cut to 352.
		if (AppSettings.portraitMode && RecordActivity.isNoteRecord)
			this.popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
					(int) (location[1] - 268.0F * this.scale));
		else
			this.popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0]
					- (int) (235.0F * this.scale), location[1]);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView_text:
			// The anchor button's background changes to the text selector, and operate code 20 is
			// handed to the stored group.
			this.anchor
					.setBackgroundResource(R.drawable.button_insert_text_selector);
			this.target.setOperate(20);
			break;
		case R.id.imageView_gallery:
			try {
				// ACTION_PICK with an image MIME type lets the user choose a picture; a failure to
				// launch is only printed.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				this.activity.startActivityForResult(intent, 201);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.imageView_camera:
			try {
				// The capture is only launched while external storage is mounted; otherwise a long
				// toast is shown.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// A millisecond timestamp plus ".pdt" becomes the session's base name, and the
					// same value builds the temp image path passed as EXTRA_OUTPUT.
					RecordSession.getInstance().setBaseName(
							DateUtils.getCurrentTimeMillisString() + ".pdt");
					File outputFile = new File(AppConfig.getInstance().getTempImagePath()
							+ RecordSession.getInstance().getBaseName());
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
					this.activity.startActivityForResult(intent, 100);
				} else {
					Toast.makeText(this.activity, R.string.toast_no_sd_card, Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.imageView_pic:
			// Refused once recording has started, and the return skips the dismiss at the end, so
			// the menu stays open.
			if (RecordActivity.recordingStarted) {
				Toast.makeText(this.activity,
						R.string.toast_pdt_no_operation, Toast.LENGTH_SHORT).show();
				return;
			}
			// The dialog is built on first use and reused afterwards.
			if (this.pictureDialog == null)
				this.pictureDialog = new ExportTypeDialog(this.activity);
			this.pictureDialog.show();
			break;
		}
		// Guarded so a popup that is already closed is not dismissed again.
		if (popup.isShowing())
			popup.dismiss();
	}

}
