package com.welvelio.edu.noteshare.record;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded element or action of a page: a stroke or eraser stroke (types 10/11), a shape
 * (17), a text action (20-24) or an image action (30-35), with the points, times and values the
 * journal, the undo list and the replay need.
 */
public class PageElement {
	private int type;
	private int mid;
	private int pageIndex;
	private int timeOffset;
	private long startTime;
	/**
	 * Equal to startTime for actions made in one moment; a drag sets it on release.
	 */
	private long endTime;
	private boolean locked;
	private Path path;
	private Paint paint;
	private Paint shapePaint;
	private String imagePath;
	private String fileName;
	private TextElement textElement;
	private RecordItem imageElement;
	/**
	 * The lists start empty and are never null; points hold float arrays, times Longs, scales and
	 * angles Floats.
	 */
	private List points = new ArrayList();
	/**
	 * One time per entry of points, scales or angles, in the same order.
	 */
	private List times = new ArrayList();
	private List shapePoints = new ArrayList();
	private List scales = new ArrayList();
	private List angles = new ArrayList();
	private List textSizes = new ArrayList();
	/** Text before and after a change (type 21), set by OperateGroup.updateText. */
	String oldText, newText;
	/**
	 * Set together by OperateGroup.updateText for type 21; other actions leave them 0 or null.
	 */
	int oldColor, newColor, oldTextSize, newTextSize;

	/**
	 * The shown callers pass 2 or 3 here and then set the real type with setType, e.g. 3 becomes
	 * 30.
	 */
	public PageElement(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getTimeOffset() {
		return timeOffset;
	}

	public void setTimeOffset(int timeOffset) {
		this.timeOffset = timeOffset;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public Paint getShapePaint() {
		return shapePaint;
	}

	public void setShapePaint(Paint shapePaint) {
		this.shapePaint = shapePaint;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public TextElement getTextElement() {
		return textElement;
	}

	public void setTextElement(TextElement textElement) {
		this.textElement = textElement;
	}

	public RecordItem getImageElement() {
		return imageElement;
	}

	public void setImageElement(RecordItem imageElement) {
		this.imageElement = imageElement;
	}

	/** Stroke points {x, y, dx, dy}, or move positions {x, y}. */
	public List getPoints() {
		return points;
	}

	/** Times in milliseconds, one per point, scale or angle. */
	public List getTimes() {
		return times;
	}

	public List getShapePoints() {
		return shapePoints;
	}

	public List getScales() {
		return scales;
	}

	public List getAngles() {
		return angles;
	}

	public List getTextSizes() {
		return textSizes;
	}

	public String getOldText() {
		return oldText;
	}

	public String getNewText() {
		return newText;
	}

	public int getOldColor() {
		return oldColor;
	}

	public int getNewColor() {
		return newColor;
	}

	public int getOldTextSize() {
		return oldTextSize;
	}

	public int getNewTextSize() {
		return newTextSize;
	}
}
