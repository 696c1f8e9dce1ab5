/*
 * Pen color picker with seven fixed color buttons, shown next to an anchor view. A click stores
 * the chosen color in the static RecordActivity.penColor, sends message -5 to the handler and
 * closes the popup. Layout direction, animation and placement all depend on whether portrait mode
 * is on while a note record is running. In that case the container is laid out vertically and the
 * popup drops below the anchor. Otherwise it runs horizontally to the anchor's right.
 */
package com.welvelio.edu.noteshare.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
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
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

public class ColorMenu implements OnClickListener {
	private float scale = 1.0F;
	private Animation animation = null;
	private RecordActivity activity;
	private ImageButton blackButton;
	private ImageButton blueButton;
	private LinearLayout container;
	private ImageButton grayButton;
	private ImageButton greenButton;
	private Handler handler;
	private PopupWindow popup;
	private ImageButton purpleButton;
	private ImageButton redButton;
	private ImageButton yellowButton;

	public ColorMenu(final RecordActivity recordActivity,
			final Handler handler) {
		this.activity = recordActivity;
		this.handler = handler;
		// Density factor from AppConfig, used in showAt to turn density units into pixel offsets.
		this.scale = AppConfig.getInstance().getDensity();
		View view = LayoutInflater.from(this.activity).inflate(
				R.layout.menu_color, null);
		this.container = ((LinearLayout) view
				.findViewById(R.id.linearLayout_colorsel));
		this.blackButton = ((ImageButton) view.findViewById(R.id.imageButton_black));
		this.blueButton = ((ImageButton) view.findViewById(R.id.imageButton_blue));
		this.redButton = ((ImageButton) view.findViewById(R.id.imageButton_red));
		this.yellowButton = ((ImageButton) view.findViewById(R.id.imageButton_yellow));
		this.greenButton = ((ImageButton) view.findViewById(R.id.imageButton_green));
		this.grayButton = ((ImageButton) view.findViewById(R.id.imageButton_gray));
		this.purpleButton = ((ImageButton) view.findViewById(R.id.imageButton_purple));
		this.blackButton.setOnClickListener(this);
		this.blueButton.setOnClickListener(this);
		this.redButton.setOnClickListener(this);
		this.yellowButton.setOnClickListener(this);
		this.greenButton.setOnClickListener(this);
		this.grayButton.setOnClickListener(this);
		this.purpleButton.setOnClickListener(this);
		// Width and height -2 are wrap content.
		this.popup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popup.setFocusable(true);
		this.popup.setOutsideTouchable(true);
		// Orientation is fixed once here, while showAt re-reads the same two flags on every call
		// to pick its animation and position.
		if (AppSettings.portraitMode && RecordActivity.isNoteRecord)
			this.container.setOrientation(LinearLayout.VERTICAL);
		else
			this.container.setOrientation(LinearLayout.HORIZONTAL);
	}

	public void dismiss() {
		this.popup.dismiss();
	}

	public void showAt(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// The animation is reloaded on every show and started on the container just before the
		// popup appears.
		if (AppSettings.portraitMode && RecordActivity.isNoteRecord)
			this.animation = AnimationUtils.loadAnimation(this.activity,
					R.anim.menuanim7);
		else
			this.animation = AnimationUtils.loadAnimation(this.activity,
					R.anim.menuanim);
		this.container.startAnimation(this.animation);
		// Example at density 2: with portrait note recording, the popup sits 16 pixels right of
		// and 90 pixels below the anchor's screen corner. Otherwise it sits 90 pixels to the right
		// at the same top.
		if (AppSettings.portraitMode && RecordActivity.isNoteRecord)
			this.popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
					location[0]
							+ (int) (8.0F * this.scale),
					location[1] + (int) (45.0F * this.scale));
		else
			this.popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]
					+ (int) (45.0F * this.scale), location[1]);
	}

	/**
	 * Only the seven button ids change penColor; any other id leaves it unchanged but still sends
	 * the message and dismisses.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_black:
			RecordActivity.penColor = Color.argb(255, 11, 11, 11);
			break;
		case R.id.imageButton_blue:
			RecordActivity.penColor = Color.argb(255, 0, 36, 255);
			break;
		case R.id.imageButton_red:
			RecordActivity.penColor = Color.argb(255, 255, 0, 0);
			break;
		case R.id.imageButton_yellow:
			RecordActivity.penColor = Color.argb(255, 255, 255, 0);
			break;
		case R.id.imageButton_green:
			RecordActivity.penColor = Color.argb(255, 70, 214, 116);
			break;
		case R.id.imageButton_gray:
			RecordActivity.penColor = Color.argb(255, 245, 245, 245);
			break;
		case R.id.imageButton_purple:
			RecordActivity.penColor = Color.argb(255, 214, 22, 255);
			break;
		}
		// With a null handler only the static color changes and no message goes out.
		if (this.handler != null)
			this.handler.sendEmptyMessage(-5);
		this.popup.dismiss();
	}

}
