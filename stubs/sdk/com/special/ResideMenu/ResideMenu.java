/*
 * Stand-in for the ResideMenu side-menu library. attachToActivity puts this layer under the activity's content;
 * openMenu(direction) shrinks the content towards the far side (0: menu on the left, 1: on the right) and shows
 * that side's column: the header view added to headerLayout, then the items. A tap on the shrunken content, or a swipe
 * back, closes it; a swipe towards the content's side opens it unless that direction is disabled.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ResideMenu extends FrameLayout {
	/** Holds the header view, above the left menu's items. */
	public LinearLayout headerLayout;
	private final LinearLayout[] menus = new LinearLayout[2];
	private final List<Integer> disabledDirections = new ArrayList<Integer>();
	private final View cover;
	private View content;
	private OnMenuListener menuListener;
	private OnScrollUpListener scrollUpListener;
	private float scaleValue = 0.5f;
	private boolean opened;
	private float downX, downY;

	public ResideMenu(Context context) {
		super(context);
		for (int direction = 0; direction < 2; direction++) {
			menus[direction] = new LinearLayout(context);
			menus[direction].setOrientation(LinearLayout.VERTICAL);
			menus[direction].setVisibility(GONE);
			addView(menus[direction], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_VERTICAL | (direction == 0 ? Gravity.LEFT : Gravity.RIGHT)));
		}
		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		menus[0].addView(headerLayout);
		cover = new View(context);
		cover.setVisibility(GONE);
		cover.setOnClickListener(view -> closeMenu());
	}

	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		content.setBackgroundResource(attributes.getResourceId(0, 0));
		attributes.recycle();
		decor.removeViewAt(0);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, 0);
	}

	public void addMenuItem(ResideMenuItem item, int direction) {
		menus[direction].addView(item);
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public void setOnScrollUpListener(OnScrollUpListener scrollUpListener) {
		this.scrollUpListener = scrollUpListener;
	}

	/** The content's size while the menu is open, as a part of its full size. */
	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setSwipeDirectionDisable(int direction) {
		disabledDirections.add(direction);
	}

	public void openMenu(int direction) {
		opened = true;
		menus[direction].setVisibility(VISIBLE);
		menus[1 - direction].setVisibility(GONE);
		cover.setVisibility(VISIBLE);
		scaleContent(direction == 0 ? getWidth() : 0, scaleValue);
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		opened = false;
		menus[0].setVisibility(GONE);
		menus[1].setVisibility(GONE);
		cover.setVisibility(GONE);
		scaleContent(content.getPivotX(), 1f);
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	private void scaleContent(float pivotX, float scale) {
		for (View view : new View[] { content, cover }) {
			view.setPivotX(pivotX);
			view.setPivotY(getHeight() / 2f);
			view.animate().scaleX(scale).scaleY(scale).setDuration(250);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipe(event) || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		swipe(event);
		return true;
	}

	/** Opens or closes the menu on a sideways swipe (true then), and reports a swipe up over the open menu. */
	private boolean swipe(MotionEvent event) {
		float distanceX = event.getX() - downX, distanceY = event.getY() - downY;
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(distanceX) > slop
				&& Math.abs(distanceX) > Math.abs(distanceY)) {
			int direction = distanceX > 0 ? 0 : 1;
			if (opened && menus[1 - direction].getVisibility() == VISIBLE) {
				closeMenu();
				return true;
			}
			if (!opened && !disabledDirections.contains(direction)) {
				openMenu(direction);
				return true;
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && opened && -distanceY > slop
				&& -distanceY > Math.abs(distanceX) && scrollUpListener != null) {
			scrollUpListener.onScrollUp();
		}
		return false;
	}
}
