package com.welvelio.edu.noteshare.record;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welvelio.edu.noteshare.dialog.TextToolMenu;

/**
 * A text box on a page. It is placed by its x and y, so getX and getY give its position as soon as
 * it is made. It takes typing only while focusable: when added and after the tools' edit button.
 */
public class TextElement extends EditText {
	/**
	 * From 29 in steps of 4 the sizes 17, 21, 25, 29 up to 109 are reachable, all within these
	 * limits.
	 */
	private static final int MIN_SIZE = 17;
	private static final int MAX_SIZE = 109;
	private static final int SIZE_STEP = 4;

	private RecordActivity activity;
	private TextToolMenu toolMenu;
	private int mid;
	/**
	 * Takes the pen colour current when the text is made.
	 */
	private int color = RecordActivity.penColor;
	private int size = 29;
	private boolean locked = false;
	/** The text when editing began; finishEditing records a change against it. */
	String editStartText;

	public TextElement(RecordActivity activity, float x, float y, String text, int mid) {
		super(activity);
		this.activity = activity;
		this.mid = mid;
		this.editStartText = text;
		setText(text);
		setTextColor(color);
		// Size is in pixels, not scaled units.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		setBackgroundColor(Color.TRANSPARENT);
		// The minimum width is three times the size, e.g. 87 pixels at 29.
		setMinWidth(size * 3);
		setFocusable(false);
		// Set through setX and setY because OperateGroup lays texts out at 0,0.
		moveTo(x, y);
	}

	public void moveTo(float x, float y) {
		setX(x);
		setY(y);
	}

	public int getMid() {
		return mid;
	}

	public String getTextStr() {
		return getText().toString();
	}

	public void setTextStr(String text) {
		setText(text);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		setTextColor(color);
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/** Returns false, and keeps the size, when the next step would pass the largest size. */
	public boolean increaseSize() {
		if (size + SIZE_STEP > MAX_SIZE)
			return false;
		setSize(size + SIZE_STEP);
		return true;
	}

	public boolean decreaseSize() {
		if (size - SIZE_STEP < MIN_SIZE)
			return false;
		setSize(size - SIZE_STEP);
		return true;
	}

	public int getEtWidth() {
		return getMeasuredWidth();
	}

	public int getEtHeight() {
		return getMeasuredHeight();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLock(boolean locked) {
		this.locked = locked;
	}

	/** Touches edit the text only while it is being typed; each tap opens the text tools. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Typing, cursor and selection touches reach the text only while it is focused.
		if (isFocused())
			super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (toolMenu == null)
				toolMenu = new TextToolMenu(activity);
			// The parent must be an OperateGroup, or the cast throws.
			toolMenu.showFor((OperateGroup) getParent(), this);
		}
		// Every touch is taken, focused or not.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus ends the edit and records changed words; a text with no parent is skipped.
		if (!focused && getParent() != null)
			((OperateGroup) getParent()).finishEditing(this, true);
	}
}
