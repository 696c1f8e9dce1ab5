/*
 * Shows a small popup of three pen-thickness buttons next to an anchor view. A tap stores 4, 6 or
 * 10 in RecordActivity.penThickness and closes the popup. Portrait note recording switches the
 * layout to vertical, with a matching animation and placement.
 */
package com.welvelio.edu.noteshare.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.session.AppSettings;

public class RecordModePopup implements View.OnClickListener {
	private RecordActivity activity;
	private PopupWindow popup;
	private LinearLayout layout;
	private ImageButton option4Button;
	private ImageButton option6Button;
	private ImageButton option10Button;
	/**
	 * The order matches the button index set in onClick: four is 0, six is 1, ten is 2.
	 */
	private int[] thicknesses = new int[]{4,6,10};
	private float density=1f;
	private Animation animation = null;

	public RecordModePopup(RecordActivity activity) {
		this.activity = activity;
		density=AppConfig.getInstance().getDensity();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.record_mode_option, null);
		layout = (LinearLayout) view.findViewById(R.id.record_mode_option_layout);
		option4Button=(ImageButton) view.findViewById(R.id.record_option_four_button);
		option6Button=(ImageButton) view.findViewById(R.id.record_option_six_button);
		option10Button=(ImageButton) view.findViewById(R.id.record_option_ten_button);
		option4Button.setOnClickListener(this);
		option6Button.setOnClickListener(this);
		option10Button.setOnClickListener(this);
		popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		// A non-null background, together with focus and outside touch, lets taps outside the
		// popup and Back close it.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		
		// Orientation is fixed here, but showAt reads the same flags again on each call. Changing
		// the flags after construction alters the animation and position but not the layout
		// direction.
		if (AppSettings.portraitMode && RecordActivity.isNoteRecord) {
			layout.setOrientation(LinearLayout.VERTICAL);
		} else {
			layout.setOrientation(LinearLayout.HORIZONTAL);
		}
	}
	public void showAt(View view,int height){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		
		if(AppSettings.portraitMode&&RecordActivity.isNoteRecord){
			animation = AnimationUtils.loadAnimation(activity, R.anim.record_open_animation_portrait);
		}else{
			animation = AnimationUtils.loadAnimation(activity, R.anim.record_open_animation);
		}
		layout.startAnimation(animation);
		if(AppSettings.portraitMode&&RecordActivity.isNoteRecord){
			// Offsets are in dp scaled by density. In portrait the popup opens 45 dp below the
			// anchor and 2 dp to its left: with a density of 2 it appears at (x - 4, y + 90).
			popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0]-(int)(2*density),location[1]+(int)(45*density));
		}else{
			// Otherwise it opens 45 dp to the right of the anchor and 8 dp above it.
			popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0]+(int)(45*density),
					location[1]-(int)(8*density));
		}
	}
	@Override
	public void onClick(View view) {
		int id=view.getId();
		// An unknown id keeps index 0, which selects thickness 4.
		int index=0;
		switch(id){
			case R.id.record_option_four_button:
				index=0;
				break;
			case R.id.record_option_six_button:
				index=1;
				break;
			case R.id.record_option_ten_button:
				index=2;
				break;
		}
		RecordActivity.penThickness=this.thicknesses[index];
		popup.dismiss();
	}
}
