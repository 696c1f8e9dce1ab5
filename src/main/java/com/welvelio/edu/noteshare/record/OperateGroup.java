package com.welvelio.edu.noteshare.record;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.welvelio.edu.noteshare.util.DateUtils;

import java.util.List;

/**
 * One page of the board: the shared drawing view while the page is shown, its texts and pictures,
 * the page's undo list (pageDrawer) and the operate mode the drawing view follows. Undo and redo
 * state goes to the activity's handler as messages 90 to 93.
 */
public class OperateGroup extends ViewGroup {
	/**
	 * Actions undo can still take back; it decides between messages 90 and 91.
	 */
	public int undoCount = 0;
	public boolean canRedo = false;
	public ActionHistory pageDrawer;
	private int redoCount = 0;
	/**
	 * 10 is pen mode and 1 is the mode in which pictures take touches; a new page starts at 10.
	 */
	private int operate = 10;
	private int backgroundOrder = 1;
	private RecordActivity activity;
	private Handler handler;
	/** A picture put on the page and not yet recorded; finishImage or addItem records it. */
	private RecordItem pendingItem;

	public OperateGroup(RecordActivity activity, Handler handler) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		this.pageDrawer = new ActionHistory(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Texts are measured at most the page size so they fit their words; other children
			// fill the page exactly.
			if (child instanceof TextElement)
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			else
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	/**
	 * Pictures lie at their own edges and texts at 0,0 moved by their x and y; any other child
	 * (the drawing view) fills the page.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof RecordItem) {
				RecordItem item = (RecordItem) child;
				// The float edges are truncated, e.g. a left of 10.7 lays out at 10.
				item.layout((int) item.left, (int) item.top, (int) item.right, (int) item.bottom);
			} else if (child instanceof TextElement) {
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			} else {
				// Child positions are relative, so the drawing view covers this group from 0,0.
				child.layout(0, 0, r - l, b - t);
			}
		}
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public int getBackgroundOrder() {
		return backgroundOrder;
	}

	/** Keeps the background order, records it in the journal and shows the white board. */
	public void changeBackground(int order, boolean record, boolean refresh) {
		this.backgroundOrder = order;
		if (record)
			RecordSession.getInstance().recordBackground(order);
		if (refresh)
			setBackgroundColor(Color.WHITE);
	}

	/** A new page starts in pen mode with nothing to undo or redo. */
	public void initPage() {
		this.operate = 10;
		this.undoCount = 0;
		this.redoCount = 0;
		this.canRedo = false;
	}

	public void refresh() {
		requestLayout();
		invalidate();
	}

	public void release() {
		removeAllViews();
		this.pendingItem = null;
	}

	public void undo() {
		// With nothing to undo, nothing changes and no message is sent.
		if (undoCount > 0) {
			pageDrawer.undo(activity.penPageView);
			undoCount--;
			redoCount++;
			canRedo = true;
			// Sends 91 while more can be undone and 90 after the last, e.g. undoCount 1 to 0 sends
			// 90.
			handler.sendEmptyMessage(undoCount > 0 ? 91 : 90);
		}
	}

	public void redo() {
		if (redoCount > 0) {
			pageDrawer.redo(activity.penPageView);
			redoCount--;
			undoCount++;
			// canRedo stays true until the last redo is used.
			canRedo = redoCount > 0;
			handler.sendEmptyMessage(93);
		}
	}

	/** Called by the undo list for each new action the user can undo. */
	public void onActionAdded() {
		undoCount++;
		// A new action clears the redo count, and message 92 reports the change.
		redoCount = 0;
		canRedo = false;
		handler.sendEmptyMessage(92);
	}

	/** The undo list keeps this many strokes after it redraws the strokes made before recording. */
	public void setDelPencilNum(int count) {
		// Overwrites the count rather than adding to it; redoCount is left as it is.
		this.undoCount = count;
	}

	public void addElement(View element) {
		// A view that already has a parent is skipped, as adding it again would throw.
		if (element.getParent() == null)
			addView(element, indexOfChild(activity.penPageView));
	}

	public void removeElement(View element, boolean refresh) {
		removeView(element);
		if (refresh)
			refresh();
	}

	public void addImage(ViewPager pager, String path, String name, int mid) {
		addImage(pager, BitmapFactory.decodeFile(path), path, name, mid);
	}

	public void addImage(ViewPager pager, Bitmap bitmap, String name, int mid) {
		// The path is getRecordDir() followed directly by name, with no separator added.
		addImage(pager, bitmap, RecordSession.getInstance().getRecordDir() + name, name, mid);
	}

	/** Puts the picture in the middle of the page, not yet recorded. */
	private void addImage(ViewPager pager, Bitmap bitmap, String path, String name, int mid) {
		// Centres the picture, e.g. a page 800 wide and a picture 200 wide give a left of 300.
		RecordItem item = new RecordItem(pager, activity, this, bitmap,
				(getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
		item.mid = mid;
		item.imgName = name;
		item.imagePath = path;
		addView(item, indexOfChild(activity.penPageView));
		// Only the latest picture is pending; an earlier unrecorded one is replaced.
		this.pendingItem = item;
	}

	public void finishImage() {
		if (pendingItem != null)
			addItem(pendingItem, true);
	}

	/** Records the picture as added to the page (action 30). */
	public void addItem(RecordItem item, boolean record) {
		addElement(item);
		// Clearing it keeps finishImage from recording the same picture twice.
		if (item == pendingItem)
			pendingItem = null;
		if (record) {
			PageElement action = new PageElement(3);
			// Replaces the 3 given to the constructor; the action's type is 30.
			action.setType(30);
			action.setMid(item.getMid());
			action.setImageElement(item);
			action.setImagePath(item.imagePath);
			action.setFileName(item.getImgName());
			pageDrawer.addAction(action);
		}
	}

	/** Puts a picture of a replayed note back on the page and records it again. */
	public void saveImage(PageElement element, float[] dragPoint, float scaleRatio, List textSizes,
			String path, String saveImgPath, int mid) {
		// Starts at 0,0, moves to the saved drag point if any, then scales about the moved centre.
		RecordItem item = new RecordItem(activity.pager, activity, this, BitmapFactory.decodeFile(path), 0, 0);
		item.mid = mid;
		item.imgName = saveImgPath;
		item.imagePath = path;
		if (dragPoint != null)
			item.moveTo(dragPoint[0], dragPoint[1]);
		// Not recorded here; addItem records the picture once, as action 30.
		item.scale(scaleRatio, false);
		addItem(item, true);
	}

	/** Adds a text box at the touch point, records it (action 20) and opens it for typing. */
	public void addText(float x, float y, String text, int mid) {
		TextElement element = new TextElement(activity, x, y, text, mid);
		// Placed below the drawing view like other elements.
		addView(element, indexOfChild(activity.penPageView));
		PageElement action = new PageElement(2);
		action.setType(20);
		action.setMid(mid);
		action.setTextElement(element);
		pageDrawer.addAction(action);
		// A new text is made non-focusable, so it must be made focusable here to take typing.
		element.setFocusableInTouchMode(true);
		element.requestFocus();
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(element, 0);
	}

	/** Records a change of a text's words, size or colour (action 21). */
	public void updateText(TextElement element, String oldText, String newText, int oldSize, int newSize,
			int oldColor, int newColor, boolean record) {
		// The new text becomes the start for the next finishEditing, recorded or not.
		element.editStartText = newText;
		if (record) {
			PageElement action = new PageElement(2);
			action.setType(21);
			action.setTextElement(element);
			action.oldText = oldText;
			action.newText = newText;
			action.oldTextSize = oldSize;
			action.newTextSize = newSize;
			action.oldColor = oldColor;
			action.newColor = newColor;
			action.setStartTime(DateUtils.getCurrentTimeMillis());
			// A text change takes no time: its end time equals its start time.
			action.setEndTime(action.getStartTime());
			pageDrawer.pushAction(action);
		}
	}

	/** Ends typing in a text; changed words are recorded when asked. */
	public void finishEditing(TextElement element, boolean record) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(element.getWindowToken(), 0);
		element.setBackgroundColor(Color.TRANSPARENT);
		String text = element.getTextStr();
		// Only changed words are recorded; size and colour go in with old equal to new.
		if (!text.equals(element.editStartText))
			updateText(element, element.editStartText, text, element.getSize(), element.getSize(),
					element.getColor(), element.getColor(), record);
		// The text takes no more typing until it is made focusable again.
		element.setFocusable(false);
	}
}
