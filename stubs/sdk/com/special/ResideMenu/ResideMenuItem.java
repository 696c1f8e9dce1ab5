/*
 * Stand-in for the ResideMenu library's menu item: a row with an icon, a title and, when given, a tag text
 * (the TextView with the app's id menu_tag).
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {
	public ResideMenuItem(Context context, int icon, int title) {
		super(context);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(icon);
		addView(iconView);
		addText(title).setPadding(padding, 0, padding, 0);
	}

	public ResideMenuItem(Context context, int icon, int title, int tag) {
		this(context, icon, title);
		addText(tag).setId(getResources().getIdentifier("menu_tag", "id", context.getPackageName()));
	}

	private TextView addText(int text) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		addView(textView);
		return textView;
	}
}
