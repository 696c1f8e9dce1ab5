package com.welvelio.edu.noteshare.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.welvelio.edu.noteshare.dialog.NoteActionPopup;
import com.welvelio.edu.noteshare.util.DateUtils;

/**
 * A picture on a page, kept by its edges. The same view serves as the pen cursor, which has no
 * image name and lets touches through. In operate 1 a picture is dragged with the finger, and a
 * tap opens its action popup.
 */
public class RecordItem extends ImageView {
	/**
	 * Edges in page pixels; right minus left is the width, kept by moveTo and scale.
	 */
	public float left, top, right, bottom;
	private ViewPager pager;
	private RecordActivity activity;
	private OperateGroup group;
	private NoteActionPopup actionPopup;
	private PageElement moveAction;
	private float start_x, start_y, current_x, current_y;
	private float lastRawX, lastRawY;
	private boolean locked = false;
	int mid;
	String imgName;
	String imagePath;

	public RecordItem(ViewPager pager, RecordActivity activity, OperateGroup group, Bitmap bitmap, float x, float y) {
		super(activity);
		this.pager = pager;
		this.activity = activity;
		this.group = group;
		setImageBitmap(bitmap);
		setScaleType(ScaleType.FIT_XY);
		this.left = x;
		this.top = y;
		// The size starts as the bitmap's, so bitmap must not be null.
		this.right = x + bitmap.getWidth();
		this.bottom = y + bitmap.getHeight();
	}

	public void setStart_x(float start_x) {
		this.start_x = start_x;
	}

	public void setStart_y(float start_y) {
		this.start_y = start_y;
	}

	public void setCurrent_x(float current_x) {
		this.current_x = current_x;
	}

	public void setCurrent_y(float current_y) {
		this.current_y = current_y;
	}

	/** Moves by the distance from the start point to the current point, which becomes the start. */
	public void updatePosition() {
		// E.g. left 100, start 50 and current 70 move left to 120.
		moveTo(left + current_x - start_x, top + current_y - start_y);
		start_x = current_x;
		start_y = current_y;
	}

	public void moveTo(float x, float y) {
		// Right and bottom shift by the same amount, so the size stays, e.g. left 10 to 30 moves
		// right 110 to 130.
		right += x - left;
		bottom += y - top;
		left = x;
		top = y;
		layout((int) left, (int) top, (int) right, (int) bottom);
	}

	/** Turns the picture a quarter turn clockwise, recording it as action 33 when asked. */
	public void rotate(boolean record) {
		turn(90, record);
	}

	public void rotateBack(boolean record) {
		turn(-90, record);
	}

	private void turn(float angle, boolean record) {
		// Turns add up: two rotate calls give 180, and rotateBack then gives 90.
		setRotation(getRotation() + angle);
		if (record) {
			PageElement action = newAction(33);
			// Records the total angle after the turn, not the 90 degree step.
			action.getAngles().add(Float.valueOf(getRotation()));
			action.getTimes().add(Long.valueOf(action.getStartTime()));
			group.pageDrawer.addImageAction(action);
		}
	}

	/** Scales about the centre, recording the factor as action 34 when asked. */
	public void scale(float ratio, boolean record) {
		// E.g. a width of 200 at ratio 1.5 grows by 50 on each side; a ratio below 1 shrinks.
		float dw = (right - left) * (ratio - 1) / 2;
		float dh = (bottom - top) * (ratio - 1) / 2;
		left -= dw;
		right += dw;
		top -= dh;
		bottom += dh;
		layout((int) left, (int) top, (int) right, (int) bottom);
		if (record) {
			PageElement action = newAction(34);
			// The factor is relative to the size before this call.
			action.getScales().add(Float.valueOf(ratio));
			action.getTimes().add(Long.valueOf(action.getStartTime()));
			group.pageDrawer.addImageAction(action);
		}
	}

	private PageElement newAction(int type) {
		// Made as kind 3, then given its own type; start and end share one time.
		PageElement action = new PageElement(3);
		action.setType(type);
		action.setImageElement(this);
		action.setStartTime(DateUtils.getCurrentTimeMillis());
		action.setEndTime(action.getStartTime());
		return action;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLock(boolean locked) {
		this.locked = locked;
	}

	/** Hands the picture file to the apps that can share an image. */
	public void share(boolean chooser) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			// The file is put in the media store and its URI shared; any failure here is only
			// printed.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(
					activity.getContentResolver(), imagePath, imgName, null)));
			activity.startActivity(chooser ? Intent.createChooser(intent, null) : intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getImgName() {
		return imgName;
	}

	public int getMid() {
		return mid;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Pictures take touches only in operate 1; the cursor never does.
		if (imgName == null || group.getOperate() != 1)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps the pager from taking the drag.
			pager.requestDisallowInterceptTouchEvent(true);
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();
			moveAction = newAction(31);
			// The first point is the place before the drag, so a touch that never moves keeps one
			// point.
			moveAction.getPoints().add(new float[] { left, top });
			moveAction.getTimes().add(Long.valueOf(moveAction.getStartTime()));
			break;
		case MotionEvent.ACTION_MOVE:
			// A locked picture does not move, so its touch ends as a tap.
			if (!locked) {
				// Raw screen positions are used because the view moves under the finger, which
				// would shift view-relative ones.
				moveTo(left + event.getRawX() - lastRawX, top + event.getRawY() - lastRawY);
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				moveAction.getPoints().add(new float[] { left, top });
				moveAction.getTimes().add(Long.valueOf(DateUtils.getCurrentTimeMillis()));
			}
			break;
		case MotionEvent.ACTION_UP:
			// A touch that did not move the picture is a tap.
			if (moveAction.getPoints().size() > 1) {
				// Start time is the press, end time the release.
				moveAction.setEndTime(DateUtils.getCurrentTimeMillis());
				group.pageDrawer.addTransformAction(moveAction);
			} else {
				// The popup is made once per picture and reused.
				if (actionPopup == null)
					actionPopup = new NoteActionPopup(activity);
				actionPopup.showAt(group, this);
			}
			break;
		}
		// Every touch in operate 1 is taken, so it does not reach views below.
		return true;
	}
}
