/*
 * Offers a fixed palette of twelve colors as rounded swatches in a grid popup and writes the
 * picked color onto one text element. The constructor draws each swatch bitmap, hands the array to
 * the grid's adapter and wires a dismiss listener that calls reshow on the owning TextToolMenu. As
 * a result, picking a color and tapping outside both lead back to that menu. showAt must run
 * before any click, since it sets the element that onItemClick changes.
 */
package com.welvelio.edu.noteshare.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.adapter.ImageAdapter;
import com.welvelio.edu.noteshare.record.OperateGroup;
import com.welvelio.edu.noteshare.record.TextElement;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.session.AppConfig;
import com.welvelio.edu.noteshare.util.BitmapUtils;

public class ColorGridPopup implements OnItemClickListener {
	/**
	 * Swatch i is drawn from colors[i], and onItemClick reads the color back by the clicked
	 * position.
	 */
	private int[] colors;
	private TextElement target;
	private PopupWindow popup;
	private Bitmap[] swatches;
	private float scale;

	public ColorGridPopup(RecordActivity recordActivity,
			TextToolMenu textToolMenu) {
		colors = new int[] { Color.argb(255, 70, 214, 166),
				Color.argb(255, 255, 255, 0), Color.argb(255, 128, 128, 255),
				Color.argb(255, 255, 255, 255), Color.argb(255, 255, 128, 128),
				Color.argb(255, 255, 128, 0), Color.argb(255, 0, 42, 128),
				Color.argb(255, 0, 36, 255), Color.argb(255, 255, 0, 0),
				Color.argb(255, 11, 11, 11), Color.argb(255, 214, 22, 255),
				Color.argb(255, 64, 154, 255) };
		scale = 1.0F;
		this.scale = AppConfig.getInstance().getDensity();
		this.swatches = new Bitmap[this.colors.length];
		// The loop has no end test of its own: it fills one swatch per color, and once i reaches
		// the palette length it builds the popup and returns from the constructor.
		for (int i = 0;; i++) {
			if (i >= this.colors.length) {
				View view = LayoutInflater.from(recordActivity)
						.inflate(R.layout.dialog_colors, null);
				GridView grid = (GridView) view
						.findViewById(R.id.gridView_colorsets);
				grid.setAdapter(new ImageAdapter(recordActivity,
						this.swatches));
				grid.setOnItemClickListener(this);
				this.popup = new PopupWindow(view,
						(int) (300.0F * this.scale),
						(int) (100.0F * this.scale));
				this.popup.setFocusable(true);
				this.popup.setBackgroundDrawable(recordActivity
						.getResources().getDrawable(
								R.drawable.popupwindow_bg_gray));
				this.popup.setOutsideTouchable(true);
				this.popup
						.setOnDismissListener(new ColorGridDismissListener(
								this, textToolMenu));
				return;
			}
			// Swatches are 40 by 40 density units with a corner radius of 10, so at density 2 each
			// is an 80-pixel square with radius 20.
			this.swatches[i] = BitmapUtils.createRoundedBitmap(
					(int) (40.0F * this.scale), (int) (40.0F * this.scale),
					this.colors[i], (int) (10.0F * this.scale));
		}
	}

	public void showAt(OperateGroup group,
			TextElement element) {
		this.target = element;
		int[] location = new int[2];
		group.getLocationOnScreen(location);
		// x centres the popup over the group on screen, but y is not offset by the group's screen
		// top: it is the group's height minus the popup height minus 10. Example: group at x 100
		// with width 600 and a popup width of 300 gives x 250, and a group height of 800 with a
		// popup height of 100 gives y 690.
		this.popup.showAtLocation(group, Gravity.NO_GRAVITY,
				location[0]
						+ (group.getWidth() - this.popup.getWidth())
						/ 2, group.getHeight()
						- this.popup.getHeight() - 10);
	}

	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The color is written only when it differs, and the dismiss that follows fires
		// ColorGridDismissListener either way.
		if (this.colors[position] != this.target.getColor())
			this.target.setColor(this.colors[position]);
		this.popup.dismiss();
	}

}
