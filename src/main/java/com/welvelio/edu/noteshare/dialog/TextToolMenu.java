/*
 * Floating toolbar for one text element on an OperateGroup, with buttons to edit, grow, shrink,
 * recolor, lock and finish. showFor snapshots the element's size and color, and the buttons then
 * change the element directly. When the popup closes, TextToolDismissListener restores the normal
 * background and calls applyChanges, which records one updateText from the snapshot to the current
 * values. The color button hands off to ColorGridPopup with applyOnDismiss cleared, and the grid's
 * dismiss calls reshow, so the snapshot survives the round trip and is applied when this menu
 * finally closes.
 */
package com.welvelio.edu.noteshare.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.record.OperateGroup;
import com.welvelio.edu.noteshare.record.PageElement;
import com.welvelio.edu.noteshare.record.RecordActivity;
import com.welvelio.edu.noteshare.record.TextElement;
import com.welvelio.edu.noteshare.session.AppConfig;

public class TextToolMenu implements OnClickListener {
	/**
	 * Size and color as they were when showFor ran; applyChanges compares the element against
	 * these.
	 */
	public int textColor;
	public int textSize;
	/**
	 * Read by TextToolDismissListener; it is false only during the hand-off to the color grid.
	 */
	boolean applyOnDismiss = true;
	/**
	 * Set once Done has applied the changes, so the dismiss that follows does not record them
	 * again.
	 */
	private boolean committed = false;
	private ColorGridPopup colorMenu;
	private ImageButton colorButton;
	private ImageButton decreaseButton;
	private ImageButton doneButton;
	private ImageButton editButton;
	private ImageButton increaseButton;
	private PopupWindow popup;
	private ImageButton lockButton;
	private RecordActivity activity;

	TextElement target;
	private OperateGroup parentView;

	public TextToolMenu(RecordActivity recordActivity) {
		this.activity = recordActivity;
		createPopup(recordActivity, createView(recordActivity));
	}

	private View createView(RecordActivity recordActivity) {
		View view = LayoutInflater.from(recordActivity).inflate(
				R.layout.menu_text, null);
		this.editButton = ((ImageButton) view
				.findViewById(R.id.imageButton_edit));
		this.decreaseButton = ((ImageButton) view
				.findViewById(R.id.imageButton_decrease));
		this.increaseButton = ((ImageButton) view
				.findViewById(R.id.imageButton_increase));
		this.colorButton = ((ImageButton) view
				.findViewById(R.id.imageButton_color));
		this.doneButton = ((ImageButton) view
				.findViewById(R.id.imageButton_done));
		this.lockButton = ((ImageButton) view
				.findViewById(R.id.imageButton_lock));
		this.editButton.setOnClickListener(this);
		this.decreaseButton.setOnClickListener(this);
		this.increaseButton.setOnClickListener(this);
		this.colorButton.setOnClickListener(this);
		this.doneButton.setOnClickListener(this);
		this.lockButton.setOnClickListener(this);
		this.colorMenu = new ColorGridPopup(recordActivity, this);
		return view;
	}

	private void createPopup(RecordActivity recordActivity, View view) {
		this.popup = new PopupWindow(view,
				(int) (380.0F * AppConfig.getInstance().getDensity()),
				(int) (60.0F * AppConfig.getInstance().getDensity()));
		this.popup
				.setBackgroundDrawable(recordActivity.getResources()
						.getDrawable(R.drawable.popupwindow_bg_gray));
		this.popup.setOutsideTouchable(true);
		this.popup.setOnDismissListener(new TextToolDismissListener(this));
	}

	final void applyChanges() {
		// Records nothing when neither size nor color moved, or when Done already ran. Example:
		// shown at size 30 in red, then grown to 40 with the color unchanged, the call passes the
		// text twice, then 30 and 40, then red twice.
		if (!this.committed
				&& ((this.target.getSize() != this.textSize) || (this.target
						.getColor() != this.textColor))) {
			((OperateGroup) this.target.getParent()).updateText(this.target,
					this.target.getTextStr(), this.target.getTextStr(),
					this.textSize, this.target.getSize(), this.textColor,
					this.target.getColor(), true);
		}
	}

	/**
	 * Uses the group stored by showFor, so showFor must have run first; the snapshot and committed
	 * flag are left as they were.
	 */
	public void reshow() {
		applyOnDismiss = true;
		int[] location = new int[2];
		this.parentView.getLocationOnScreen(location);
		popup.showAtLocation(this.parentView, Gravity.NO_GRAVITY, location[0]
				+ (this.parentView.getWidth() - this.popup.getWidth()) / 2,
				this.parentView.getHeight() - this.popup.getHeight() - 10);
	}

	public void showFor(OperateGroup group,
			TextElement element) {
		// The editing background is set here, and TextToolDismissListener puts edit_text_shape2
		// back on close.
		element.setBackgroundResource(R.drawable.edit_text_shape);
		// Size limits 109 and 17 disable the size buttons; the lock icon shows this element's state.
		this.increaseButton.setEnabled(element.getSize() < 109);
		this.decreaseButton.setEnabled(element.getSize() > 17);
		this.lockButton.setBackgroundResource(element.isLocked() ? R.drawable.kuang3_04_3
				: R.drawable.kuang3_04);
		// The snapshot is taken before any button changes the element, and committed and
		// applyOnDismiss are reset for this new session.
		this.textSize = element.getSize();
		this.textColor = element.getColor();
		this.committed = false;
		this.applyOnDismiss = true;
		this.target = element;
		this.parentView = group;
		int[] location = new int[2];
		group.getLocationOnScreen(location);
		this.popup.showAtLocation(group, Gravity.NO_GRAVITY, location[0]
				+ (group.getWidth() - this.popup.getWidth()) / 2,
				group.getHeight() - this.popup.getHeight() - 10);
	}

	public void onClick(View view) {
		PageElement lockAction;
		switch (view.getId()) {
		case R.id.imageButton_edit:
			// An active recording is stopped before the keyboard opens.
			if (RecordActivity.isRecording)
				this.activity.stopRecording();
			this.target.setFocusable(true);
			this.target.setFocusableInTouchMode(true);
			this.target.requestFocus();
			this.target.requestFocusFromTouch();
			// Puts the cursor after the last character.
			this.target.setSelection(this.target.getText().length());
			InputMethodManager inputManager = (InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED (2) is passed as-is to showSoftInput.
			inputManager.showSoftInput(this.target, InputMethodManager.SHOW_FORCED);
			// This dismiss runs the listener with applyOnDismiss still set, so pending size and
			// color changes are recorded before typing begins.
			this.popup.dismiss();
			break;
		case R.id.imageButton_decrease:
			// decreaseSize returning false brings the toast and disables this button, and increase
			// is re-enabled on either outcome.
			if (!this.target.decreaseSize()) {
				Toast.makeText(this.activity, R.string.toast_min_text_size, Toast.LENGTH_SHORT)
						.show();
				this.decreaseButton.setEnabled(false);
			}
			this.increaseButton.setEnabled(true);
			break;
		case R.id.imageButton_increase:
			if (!this.target.increaseSize()) {
				Toast.makeText(this.activity, R.string.toast_max_text_size, Toast.LENGTH_SHORT)
						.show();
				this.increaseButton.setEnabled(false);
			}
			this.decreaseButton.setEnabled(true);
			break;
		case R.id.imageButton_color:
			// Cleared before dismissing so the dismiss listener does no apply; the grid's dismiss
			// then reopens this menu via reshow.
			this.applyOnDismiss = false;
			this.colorMenu.showAt(this.parentView, this.target);
			this.popup.dismiss();
			break;
		case R.id.imageButton_done:
			// Changes are applied before finishEditing, and committed is set before dismiss so the
			// listener does not apply them a second time.
			applyChanges();
			((OperateGroup) this.target.getParent()).finishEditing(this.target, true);
			this.committed = true;
			this.popup.dismiss();
			break;
		case R.id.imageButton_lock:
			// The lock state flips and the icon follows the new state.
			if (this.target.isLocked()) {
				this.target.setLock(false);
				this.lockButton.setBackgroundResource(R.drawable.kuang3_04);
			} else {
				this.target.setLock(true);
				this.lockButton.setBackgroundResource(R.drawable.kuang3_04_3);
			}
			// Lock toggles go to the page's undo list as action 24 holding the new lock state.
			lockAction = new PageElement(2);
			lockAction.setType(24);
			lockAction.setLocked(this.target.isLocked());
			lockAction.setTextElement(this.target);
			((OperateGroup) this.target.getParent()).pageDrawer.addLockAction(lockAction);
			break;
		default:
			break;
		}
	}
}
