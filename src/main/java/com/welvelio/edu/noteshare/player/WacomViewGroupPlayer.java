package com.welvelio.edu.noteshare.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * The player board: holds the page's text notes and stickers under the ink layer (WacomViewPlayer,
 * always the last child). Elements are laid out from their own edges. Adding and removing them
 * keeps the current page's history (cache by mid, views in pendingActions) up to date.
 */
public class WacomViewGroupPlayer extends ViewGroup {
	private final Paint gridPaint = new Paint();
	private boolean gridShown;

	public WacomViewGroupPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		gridPaint.setColor(Color.LTGRAY);
		setWillNotDraw(false);
	}

	/**
	 * The board works only inside VideoPlayerActivity; any other context fails this cast.
	 */
	private VideoPlayerActivity activity() {
		return (VideoPlayerActivity) getContext();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size the parent gives, whatever the measure mode.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TextNote) {
				TextNote note = (TextNote) child;
				// Text notes are measured to their own width and height; every other child fills
				// the board.
				child.measure(MeasureSpec.makeMeasureSpec(note.width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(note.height, MeasureSpec.EXACTLY));
			} else {
				child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof TextNote) {
				TextNote note = (TextNote) child;
				note.layout(note.left, note.top, note.left + note.width, note.top + note.height);
			} else if (child instanceof ImageSticker) {
				((ImageSticker) child).applyLayout();
			} else {
				// The ink layer and any other child cover the whole board.
				child.layout(0, 0, r - l, b - t);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (gridShown) {
			// Grid lines every 40 px, leaving out the edges: a 130 px wide board gets lines at 40,
			// 80 and 120.
			for (int x = 40; x < getWidth(); x += 40) {
				canvas.drawLine(x, 0, x, getHeight(), gridPaint);
			}
			for (int y = 40; y < getHeight(); y += 40) {
				canvas.drawLine(0, y, getWidth(), y, gridPaint);
			}
		}
	}

	/** Backgrounds are kept per page; every background shows as a white board. */
	public void setBackground(int mode) {
		activity().currentHistory.mode = mode;
		setBackgroundColor(Color.WHITE);
	}

	private void addElement(View view) {
		// Inserted under the ink layer, so strokes stay on top of notes and images.
		addView(view, indexOfChild(activity().penView));
		// pendingActions lists the elements shown on the current page.
		activity().currentHistory.pendingActions.add(view);
	}

	private void removeElement(View view, DrawAction action, boolean record) {
		removeView(view);
		activity().currentHistory.pendingActions.remove(view);
		if (record) {
			activity().currentHistory.recordRemove(action);
		}
	}

	/**
	 * Takes the activity's current textColor and textSize, which the AddText command sets.
	 */
	public void addTextNote(int x, int y, int width, int height, String words, int mid, boolean refresh) {
		TextNote note = new TextNote(activity(), x, y, width, height, activity().textColor, activity().textSize, words, mid);
		note.fitWidth();
		// Cached under mid before it is shown, so later move, modify and delete commands find it.
		activity().currentHistory.cache.put(mid, note);
		addTextNote(note, refresh);
		DrawAction action = new DrawAction(2);
		action.setType(20);
		action.setTextNote(note);
		activity().currentHistory.recordAdd(action);
	}

	/**
	 * Shows the note without a history entry.
	 */
	public void addTextNote(TextNote note, boolean refresh) {
		addElement(note);
	}

	/**
	 * The delete goes into the history only with record; the view is removed either way.
	 */
	public void removeTextNote(TextNote note, boolean refresh, boolean record) {
		DrawAction action = new DrawAction(2);
		action.setType(22);
		action.setTextNote(note);
		removeElement(note, action, record);
	}

	public void addSticker(ImageSticker sticker, boolean refresh) {
		addElement(sticker);
	}

	public void removeSticker(ImageSticker sticker, boolean refresh, boolean record) {
		DrawAction action = new DrawAction(3);
		action.setType(32);
		action.setSticker(sticker);
		removeElement(sticker, action, record);
	}

	/**
	 * Adds the image of the command being played (activity.actionData: width, height, source;
	 * activity.actionArg: mid) with its top left corner at x, y.
	 */
	public void addImageAt(int x, int y, boolean refresh) throws Exception {
		JSONObject detail = activity().actionData;
		String source = detail.getString("source");
		ImageSticker sticker = new ImageSticker(this, activity(), x, y, source, activity().actionArg,
				detail.getInt("width"), detail.getInt("height"), refresh);
		// The image is read from the note folder under the source name with .png replaced by .pdt.
		sticker.setImageBitmap(BitmapFactory.decodeFile(activity().noteDir + source.replace(".png", ".pdt")));
		// Cached under the command's mid so later move, rotate, scale and delete steps find it.
		activity().currentHistory.cache.put(activity().actionArg, sticker);
		addSticker(sticker, refresh);
		DrawAction action = new DrawAction(3);
		action.setType(30);
		action.setSticker(sticker);
		activity().currentHistory.recordAdd(action);
	}

	/** Lays a moved text note out at its place; with record, the move goes into the history. */
	public void restoreTextNote(TextNote note, boolean refresh, boolean record) {
		if (record) {
			note.finishRecording();
		}
		if (refresh) {
			note.layout(note.left, note.top, note.left + note.width, note.top + note.height);
		}
	}

	public void restoreImageSticker(ImageSticker sticker, boolean refresh, boolean record) {
		if (record) {
			sticker.finishRecording();
		}
		if (refresh) {
			sticker.applyLayout();
		}
	}

	/** Shows a page image as the board's background, sized to the page and scrolled to x, y. */
	public void loadPage(WacomViewGroupPlayer board, PlayerActivity owner, String path, int index, int x, int y,
			int width, int height, boolean refresh, Runnable listener) {
		// decodeFile gives null for a missing or unreadable file, and the page then shows no
		// image.
		BitmapDrawable page = new BitmapDrawable(owner.getResources(), BitmapFactory.decodeFile(path));
		page.setBounds(0, 0, width, height);
		board.setBackgroundDrawable(page);
		// Scrolling shifts the whole board's content, not only the background.
		board.scrollTo(x, y);
		if (listener != null) {
			listener.run();
		}
	}

	/** Drags the element being played (activity.actionArg) to x, y. */
	public void touchAt(float x, float y, boolean refresh) {
		// Anything under this mid that is not a text note is handled as a sticker.
		Object element = activity().currentHistory.cache.get(activity().actionArg);
		if (element instanceof TextNote) {
			((TextNote) element).addPoint((int) x, (int) y, refresh);
		} else {
			((ImageSticker) element).moveTo(x, y, refresh);
		}
	}

	public void showGrid(boolean refresh) {
		gridShown = true;
		// Once shown, the grid stays; nothing here hides it again.
		invalidate();
	}

	/** Deletes the element being played (activity.actionArg), recording the delete. */
	public void deleteSelected(boolean refresh) {
		Object element = activity().currentHistory.cache.get(activity().actionArg);
		if (element instanceof TextNote) {
			removeTextNote((TextNote) element, refresh, true);
		} else {
			removeSticker((ImageSticker) element, refresh, true);
		}
	}

	public void rotateBoard(float angle, boolean refresh) {
		setRotation(angle);
	}

	public void updateProgress(int progress, boolean refresh) {
		activity().progressBar.setProgress(progress);
	}
}
