/*
 * Builds a stroke from three calls in order: startStroke opens a pending action, addStrokePoint
 * extends it and finishStroke records it. Without a pending action, the later two do nothing.
 * drawAction redraws a recorded stroke into the bitmap, and refreshCanvas then shows it. When the
 * size changes, a new blank bitmap is made and the current history is replayed into it.
 */
package com.welvelio.edu.noteshare.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The ink layer of the player board. Strokes are drawn into a bitmap as large as the view; a
 * transparent colour draws an eraser stroke that clears the ink under it. Each finished stroke is
 * recorded into the activity's current page history, so undo and page changes can redraw it.
 */
public class WacomViewPlayer extends View {
	private Bitmap bitmap;
	private Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private DrawAction action;
	private float lastX, lastY, midX, midY;

	public WacomViewPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new bitmap starts blank, so the ink is drawn again from the current history; before
		// playback creates a history, nothing is replayed.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		ActionHistory history = ((PlayerActivity) getContext()).currentHistory;
		if (history != null) {
			history.replay(this);
		}
	}

	@Override
	protected void onDraw(Canvas viewCanvas) {
		if (bitmap != null) {
			viewCanvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	private void usePaint(int color, int width) {
		paint.setColor(color);
		paint.setStrokeWidth(width);
		// CLEAR makes the stroke wipe pixels to transparent; null restores normal painting for the
		// next coloured stroke.
		paint.setXfermode(color == Color.TRANSPARENT ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
	}

	public void startStroke(float x, float y, int color, int width, boolean refresh) {
		action = new DrawAction(1);
		action.setType(color == Color.TRANSPARENT ? 11 : 10);
		action.setNew(color, width, null, 0, 0);
		action.setStartTime(System.currentTimeMillis());
		lastX = midX = x;
		lastY = midY = y;
		action.getPoints().add(new float[] { x, y });
		usePaint(color, width);
		if (canvas != null) {
			canvas.drawPoint(x, y, paint);
		}
		if (refresh) {
			invalidate();
		}
	}

	public void addStrokePoint(float x, float y, boolean refresh) {
		if (action == null) {
			return;
		}
		// Each step draws one quadratic segment between midpoints, which keeps the line smooth.
		drawSegment(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
		lastX = x;
		lastY = y;
		action.getPoints().add(new float[] { x, y });
		if (refresh) {
			invalidate();
		}
	}

	public void finishStroke(boolean refresh) {
		if (action == null) {
			return;
		}
		drawSegment(lastX, lastY, lastX, lastY);
		action.setEndTime(System.currentTimeMillis());
		((PlayerActivity) getContext()).currentHistory.record(action);
		action = null;
		if (refresh) {
			invalidate();
		}
	}

	private void drawSegment(float controlX, float controlY, float endX, float endY) {
		if (canvas != null) {
			Path segment = new Path();
			segment.moveTo(midX, midY);
			segment.quadTo(controlX, controlY, endX, endY);
			// The paint is set again for each segment because drawAction may change it between
			// points.
			usePaint(action.getNewColor(), action.getNewSize());
			canvas.drawPath(segment, paint);
		}
		// midX and midY advance even without a canvas, so the next segment starts in the right
		// place.
		midX = endX;
		midY = endY;
	}

	public void clearCanvas() {
		if (bitmap != null) {
			bitmap.eraseColor(Color.TRANSPARENT);
		}
		invalidate();
	}

	/** Draws a recorded stroke again, without showing it until refreshCanvas. */
	public void drawAction(DrawAction drawAction) {
		List points = drawAction.getPoints();
		if (canvas == null || points.isEmpty()) {
			return;
		}
		usePaint(drawAction.getNewColor(), drawAction.getNewSize());
		float[] point = (float[]) points.get(0);
		Path strokePath = new Path();
		strokePath.moveTo(point[0], point[1]);
		canvas.drawPoint(point[0], point[1], paint);
		for (int i = 1; i < points.size(); i++) {
			float[] previous = point;
			point = (float[]) points.get(i);
			// These are the same midpoint curves as live drawing, built in one path and ended with
			// a straight line to the last point; a one-point stroke leaves only the dot.
			strokePath.quadTo(previous[0], previous[1], (point[0] + previous[0]) / 2, (point[1] + previous[1]) / 2);
		}
		strokePath.lineTo(point[0], point[1]);
		canvas.drawPath(strokePath, paint);
	}

	public void refreshCanvas() {
		invalidate();
	}
}
