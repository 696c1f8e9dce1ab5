/*
 * Touch-driven drawing board that paints pen strokes, eraser strokes and brush-image shapes into
 * an offscreen bitmap, which onDraw copies to the screen. onTouchEvent routes each event by the
 * current operate code of the OperateGroup: 10 is pen, 11 is eraser, 17 is shape, 20 is text, and
 * 1 declines the event. Each stroke or shape is also kept as a PageElement with parallel point and
 * timestamp lists. Finished strokes are passed to group.pageDrawer, and redrawAll rebuilds the
 * bitmap from that drawer's saved actions and history. setGroup must run before any touch or
 * drawing call, because almost every method reads group.
 */
package com.welvelio.edu.noteshare.record;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.welvelio.edu.noteshare.R;
import com.welvelio.edu.noteshare.model.Stroke;
import com.welvelio.edu.noteshare.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制画图板
 */
public class DrawView extends View {
	private boolean inputActive;

	/**
	 * Supplies pageIndex, penActive, resources and hideCursor.
	 */
	private RecordActivity activity;

	/********************* 以下是画笔属性 ********************/
	private Bitmap cacheBitmap = null;

	/**
	 * Draws into cacheBitmap; ensureCanvas creates it, and resetBitmap points it at a new bitmap.
	 */
	private Canvas cacheCanvas = null;

	/**
	 * Non-null only between beginStroke and endStroke, so it doubles as the stroke-in-progress
	 * flag that extendStroke, endStroke and onDraw check.
	 */
	private Path path;

	private Paint bitmapPaint;

	private Paint strokePaint;

	/********************* 以下是画笔属性 end ********************/
	/********************* 以下是当前画笔属性 ********************/
	/**
	 * 当前图形的记录
	 */
	private PageElement currentStroke;

	/**
	 * 当前点
	 */
	private float[] currentPoint;

	/**
	 * 当前最后的点
	 */
	private float lastX, lastY;

	/**
	 * 当前的临时点
	 */
	private float[] tmpPoint;

	/********************* 以下是当前画笔属性 end ********************/
	/********************* 以下是图形属性 ********************/
	private float startX, startY;

	private float endX, endY;

	/**
	 * Non-null only while a shape is in progress; endShape uses it as its guard.
	 */
	private Paint shapePaint;

	/**
	 * 图形记录
	 */
	private Stroke shapeRecord;

	/**
	 * 所有图形
	 */
	private ArrayList shapes = new ArrayList();

	/********************* 以下是图形属性 end ********************/
	private List undoneItems;

	/**
	 * Image stamped at a shape's end point; it is reloaded wherever it is found null.
	 */
	private Bitmap brushBitmap;

	/**
	 * Replaced with pageDrawer's history on every redrawAll.
	 */
	public List groupItems;

	/**
	 * Record of the stroke being drawn; saveRecord later hands it to pageDrawer.
	 */
	private PageElement pathRecord;

	private OperateGroup group;

	/**
	 * 记录图板的高宽
	 */
	private int bitmapWidth = 0;

	/**
	 * Both sizes are captured once, when ensureCanvas first creates the bitmap; resetBitmap reuses
	 * them and does not follow later view size changes.
	 */
	private int bitmapHeight = 0;

	private DrawListener drawListener;

	/**
	 * 重画图形时是否记录一次图形（记录后自动复位）
	 */
	public boolean pendingRedraw = false;

	/**
	 * 重画图形时是否每次都记录图形
	 */
	public boolean alwaysRedraw = false;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public DrawView(RecordActivity activity) {
		super(activity);

		this.activity = activity;
		// 画笔图片
		brushBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.pen_icon);
	}

	/**
	 * 加载图形信息
	 * 
	 * @param startX
	 *            图形开始x坐标
	 * @param startY
	 *            图形开始y坐标
	 * @param endX
	 *            图形结束x坐标
	 * @param endY
	 *            图形结束y坐标
	 * @param e
	 *            记录信息
	 */
	private void addShape(float startX, float startY, float endX, float endY,
			PageElement e) {
		// Tags the shape with the activity's current page index before appending it to shapes.
		shapeRecord = new Stroke(startX, startY, endX, endY,
				activity.pageIndex, e);
		shapes.add(shapeRecord);
	}

	/**
	 * 设置笔信息
	 * 
	 * @param c
	 *            笔颜色
	 * @param t
	 *            笔宽度
	 */
	private void setupPaint(int c, int t) {
		// 设置笔信息
		strokePaint = new Paint();
		// A fresh Paint for each stroke means the PageElement that keeps this paint is not changed
		// by later strokes.
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);

		strokePaint.setColor(c);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(t);
		// 操作11（橡皮檫）时清除像素
		strokePaint.setXfermode((group.getOperate() == 11) ? new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR) : null);

	}

	/**
	 * 创建画图板
	 */
	private void ensureCanvas() {
		// getWidth and getHeight are zero before layout, and Bitmap.createBitmap rejects a zero
		// size, so the first call must come after layout, as it does from onDraw.
		if (cacheBitmap == null) {
			// 创建图板
			bitmapWidth = getWidth();
			bitmapHeight = getHeight();
			cacheBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
					Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
			bitmapPaint = new Paint(Paint.DITHER_FLAG);

			// The static flag is cleared after firing, so the listener runs again only if
			// something sets the flag again; drawListener must be set by then.
			if (RecordActivity.firstLaunch) {
				drawListener.onReady();
				RecordActivity.firstLaunch = false;
			}
		}
	}

	/**
	 * 保存笔画记录
	 */
	private void saveRecord() {
		// 保存画笔效果
		if (group.getOperate() == 10) {
			// Overwrites the kind 1 set in beginStroke; redrawAll replays only types 10 and 11, so
			// this makes the stroke replayable.
			pathRecord.setType(10);
			group.pageDrawer.addAction(pathRecord);
		} else {
			// 记录橡皮檫
			pathRecord.setType(11);
			group.pageDrawer.addAction(pathRecord);
		}
	}

	/**
	 * 结束书写
	 */
	public void endStroke() {
		if (path != null) {
			// quadTo segments end at midpoints, so without this final lineTo the pen stroke would
			// stop half a segment short of the last touch point.
			path.lineTo(lastX, lastY);
			// Commits the stroke to the bitmap; until now onDraw showed a pen path only as an
			// overlay.
			cacheCanvas.drawPath(path, strokePaint);
			// 擦除痕迹
			path = null;
			// Clearing path stops the overlay and turns later extendStroke and endStroke calls
			// into no-ops until the next beginStroke.
			strokePaint = null;
			invalidate();

			// 保存笔画记录
			pathRecord.setEndTime(System.currentTimeMillis());// 记录最终时间
			saveRecord();
		}
	}

	/**
	 * 延伸笔画
	 * 
	 * @param x
	 * @param y
	 */
	public void extendStroke(float x, float y) {
		if (path != null) {
			// 绘制
			float dx = Math.abs(this.lastX - x);
			float dy = Math.abs(this.lastY - y);
			// A move under 1 pixel on both axes is not drawn, for example (10,10) to (10.5,10.8),
			// but its point and time are still recorded below.
			if (dx >= 1 || dy >= 1) {
				// Eraser paths go straight to the bitmap on every move, because the CLEAR mode
				// must act on the cached pixels; the whole growing path is redrawn each time.
				if (group.getOperate() == 11) {
					// 橡皮檫不采用曲线上绘制
					path.lineTo(x, y);
					cacheCanvas.drawPath(path, strokePaint);
				} else {
					// Uses the last point as control and the midpoint as end point to smooth the
					// line; from last (0,0) to (10,4) the curve ends at (5,2).
					path.quadTo(this.lastX, this.lastY,
							(this.lastX + x) / 2, (this.lastY + y) / 2);
				}
				this.lastX = x;
				this.lastY = y;
				invalidate();
			}
			// 记录这个点
			tmpPoint = new float[] { x, y, 0, 0 };
			// times and points grow together, one timestamp for each recorded point.
			pathRecord.getTimes().add(System.currentTimeMillis());
			pathRecord.getPoints().add(tmpPoint);
		}
	}

	/**
	 * 在终点处绘制画笔图片
	 * 
	 * 
	 * @param startX
	 * @param startY
	 * @param endX
	 * @param endY
	 */
	public void drawBrush(float startX, float startY, float endX, float endY,
			Paint pTemp) {
		ensureCanvas();
		// 图片未加载时重新加载
		if (brushBitmap == null)
			brushBitmap = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.pen_icon);
		// Only endX and endY are used: the image's top-left corner is placed at the end point.
		cacheCanvas.drawBitmap(brushBitmap, endX, endY, pTemp);
	}

	/**
	 * 开始图形
	 * 
	 * @param x
	 * @param y
	 */
	public void beginShape(float x, float y, int mid) {
		// Sets the start point and the last point to the press point, then stamps the image there.
		startX = x;
		startY = y;
		shapePaint = new Paint();
		shapePaint.setAntiAlias(true);
		shapePaint.setColor(Color.BLACK);
		shapePaint.setStrokeWidth(4);
		lastX = startX;
		lastY = startY;
		drawBrush(startX, startY, lastX, lastY, shapePaint);
		// 重置数据
		currentStroke = new PageElement(8);
		// The shape record keeps the paint and mid, and its first point and time are the press.
		currentStroke.setShapePaint(shapePaint);
		currentStroke.setMid(mid);
		currentStroke.setStartTime(DateUtils.getCurrentTimeMillis());
		currentPoint = new float[] { startX, startY };
		currentStroke.getTimes().add(currentStroke.getStartTime());// 记录最开始的点
		currentStroke.getShapePoints().add(currentPoint);
	}

	/**
	 * 开始书写
	 * 
	 * @param x
	 * @param y
	 * @param color
	 * @param width
	 */
	public void beginStroke(float x, float y, int color, int width) {
		// 创建路径
		path = new Path();
		// setupPaint reads the group's operate code to pick the eraser CLEAR mode, so the code
		// must already be set.
		setupPaint(color, width);
		path.moveTo(x, y);
		this.lastX = x;
		this.lastY = y;
		// 画笔
		invalidate();
		// 重置数据
		pathRecord = new PageElement(1);
		// The record holds the same Path object that extendStroke keeps growing, so the saved
		// element ends up with the whole stroke.
		pathRecord.setPath(path);
		pathRecord.setPaint(strokePaint);
		pathRecord.setStartTime(DateUtils.getCurrentTimeMillis());
		// Each point has four floats; only the first two, x and y, are filled here.
		tmpPoint = new float[] { x, y, 0, 0 };
		pathRecord.getTimes().add(pathRecord.getStartTime());// 记录最开始的点
		pathRecord.getPoints().add(tmpPoint);
	}

	/**
	 * 绘制笔画（刷新时候用）
	 * 
	 * @param element
	 */
	public void drawRecord(PageElement element) {
		// 绘制
		cacheCanvas.drawPath(element.getPath(), element.getPaint());
	}

	/**
	 * 重置图板
	 */
	public void resetBitmap() {
		// 创建图板
		cacheBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_4444);
		// Needs ensureCanvas to have run, because it reuses the stored size and the canvas that
		// ensureCanvas creates.
		cacheCanvas.setBitmap(cacheBitmap);
	}

	/**
	 * 移动图形
	 * 
	 * @param x
	 * @param y
	 */
	public void moveShape(float x, float y) {
		// 先重画笔画，防止拖出的线条无法自动消除
		redrawAll();

		// redrawAll above wipes the previous drag position, so only the current image shows; every
		// move rebuilds the whole bitmap from history.
		lastX = x;
		lastY = y;
		drawBrush(startX, startY, lastX, lastY, shapePaint);
		refresh();

		// 记录这个点
		currentPoint = new float[] { lastX, lastY };
		currentStroke.getTimes().add(System.currentTimeMillis());
		currentStroke.getShapePoints().add(currentPoint);
	}

	/**
	 * 重画某一项笔画
	 * 
	 * @param e
	 */
	public void redrawRecord(PageElement e) {
		// 根据第一个点和最后一个点，重画图形
		float[] first = (float[]) e.getShapePoints().get(0);
		float[] second = (float[]) e.getShapePoints().get(e.getShapePoints().size() - 1);
		drawBrush(first[0], first[1], second[0], second[1], e.getShapePaint());

		// 根据标志决定是否记录图形
		if (pendingRedraw || alwaysRedraw) {
			// 记录图形
			addShape(first[0], first[1], second[0], second[1], e);
			// pendingRedraw records only once, but alwaysRedraw adds a Stroke on every call, so
			// repeated redraws append the same element again.
			pendingRedraw = false;
		}
	}

	/**
	 * 重画所有笔画
	 */
	public void redrawAll() {
		// 清除画板
		groupItems = group.pageDrawer.getHistory();
		undoneItems = group.pageDrawer.getSavedActions();
		// Saved actions are replayed before history, so history strokes, erasers included, paint
		// over them.
		resetBitmap();
		// 重画undoneItems中的笔画
		int length = undoneItems.size();
		for (int i = 0; i < length; i++) {
			// Only pen (10) and eraser (11) records are replayed here; shape records are not
			// drawn.
			int operate = ((PageElement) undoneItems.get(i)).getType();
			if (operate == 10
					|| operate == 11) {
				// 橡皮檫和笔画才重画
				drawRecord(((PageElement) undoneItems.get(i)));
			}
			refresh();
		}
		// 重画groupItems中的笔画
		length = groupItems.size();
		for (int i = 0; i < length; i++) {
			int operate = ((PageElement) groupItems.get(i)).getType();
			if (operate == 10
					|| operate == 11) {
				// 橡皮檫和笔画才重画
				drawRecord(((PageElement) groupItems.get(i)));
			}
			refresh();
		}
	}

	/**
	 * 结束绘图形
	 * 
	 * @param x
	 * @param y
	 */
	public void endShape(float x, float y) {
		// The guard lets the pen ACTION_DOWN call endShape even when no shape is open.
		if (shapePaint != null) {
			shapePaint.setColor(0);
			// 先重画笔画，防止拖出的线条无法自动消除
			endX = x;
			endY = y;
			redrawAll();
			// Drawn after redrawAll so that only the final position of the image remains.
			drawBrush(startX, startY, endX, endY, shapePaint);
			refresh();
			// 保存记录
			currentStroke.setEndTime(System.currentTimeMillis());
			currentPoint = new float[] { endX, endY };
			currentStroke.getTimes().add(currentStroke.getEndTime());// 记录最后的点
			currentStroke.getShapePoints().add(currentPoint);
			// 清除画笔
			shapePaint = null;
		}
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		invalidate();
	}

	/**
	 * 释放更过空间
	 */
	public void recycleBitmap() {
		// The guard makes repeated calls harmless, and the null makes the next ensureCanvas build
		// a new bitmap and canvas.
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
	}

	/**
	 * 获取监听器
	 * 
	 * @return
	 */
	public DrawListener getDrawListener() {
		return drawListener;
	}

	/**
	 * 获取路径
	 * 
	 * @return
	 */
	public Path getPath() {
		return path;
	}

	/**
	 * 在此处画出画面
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Pen strokes reach the bitmap only in endStroke, so the live path is drawn here over the
		// cached image.
		super.onDraw(canvas);
		// 创建图板
		ensureCanvas();
		// 画出图像
		canvas.drawBitmap(cacheBitmap, 0, 0, bitmapPaint);
		// 如果当前有笔画
		if (path != null) {
			// 如果是钢笔
			if (group.getOperate() == 10) {
				// 根据笔画绘制图形
				canvas.drawPath(path, strokePaint);
			}
		}

	}

	/**
	 * 处理触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stops the grandparent from intercepting the drag; the view must have two ancestor
		// levels.
		getParent().getParent().requestDisallowInterceptTouchEvent(true);
		activity.hideCursor();
		float x = event.getX();
		float y = event.getY();
		
		
		// Code 0 falls through to the final return true, 1 returns false so the event is not
		// consumed, and unknown codes are consumed.
		switch (group.getOperate()) {
		case 0:
			break;
		case 1:
			return false;
		case 10:// 钢笔
		case 11:// 橡皮檫
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The eraser always uses a fixed width of 20.
				if (group.getOperate() == 11) {
					// 橡皮檫
					beginStroke(x, y, RecordActivity.penColor, 20);
					return true;
				} else // penActive时切换到操作1，忽略笔画操作
					if (activity.penActive) {
						// After switching to operate 1, the rest of this gesture hits case 1 and
						// is declined.
						group.setOperate(1);
						return true;
					}
					// 结束图形
					endShape(x, y);
					// endShape first closes any shape still open.
					beginStroke(x, y, RecordActivity.penColor,
							RecordActivity.penThickness);
				return true;
			case MotionEvent.ACTION_MOVE:
				// With penActive, pen moves and lifts are swallowed without drawing.
				if (activity.penActive && group.getOperate() != 11)
					return true;
				// 延伸笔画
				extendStroke(x, y);
				return true;
			case MotionEvent.ACTION_UP:
				if (activity.penActive && group.getOperate() != 11)
					return true;
				// 结束笔画
				endStroke();
				return true;
			}
			break;
		case 17:// 画笔图片
			// 确保画笔图片已加载
			if (brushBitmap == null)
				brushBitmap = BitmapFactory.decodeResource(activity
						.getResources(), R.drawable.pen_icon);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 绘制图形
				beginShape(x, y, RecordSession.getInstance().nextMid());
				return true;
			case MotionEvent.ACTION_MOVE:
				// 移动图形
				moveShape(x, y);
				return true;
			case MotionEvent.ACTION_UP:
				// 绘制图形
				endShape(x, y);
				return true;
			}
			break;
		case 20:// 文本
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				inputActive = true;
				// 添加文本
				group.addText(x, y, "", RecordSession.getInstance().nextMid());
				break;
			case MotionEvent.ACTION_UP:
				// Returning to operate 0 on lift keeps the next touch from adding another text.
				group.setOperate(0);
				break;
			}
			break;
		default:
			return true;
		}
		// 不能插入的书写模式（文字输入、图形变形等）统一将此值设置为false
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			inputActive = false;
		}
		return true;
	}

	/**
	 * 设定监听器
	 * 
	 * @param drawListener
	 */
	public void setDrawListener(DrawListener drawListener) {
		this.drawListener = drawListener;
	}

	/**
	 * 设置操作集合
	 * 
	 * @param group
	 *            the group to set
	 */
	public void setGroup(OperateGroup group) {
		// Must be called before any touch event or drawing call, since nearly every method
		// dereferences group.
		this.group = group;
	}
}
