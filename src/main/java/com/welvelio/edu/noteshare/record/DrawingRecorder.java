/*
 * Keeps the editable record of a page's drawing: strokes built point by point into Paths with
 * timestamps, image elements, and their later moves, scales and rotations. startStroke opens a
 * stroke, addPoint extends it, and endStroke stamps it with the running time offset and current
 * page before adding it to elements. Moves, scales and rotations look an element up by mid in
 * strokeMap, remove it from elements and re-add it at the end with the new value appended.
 * undoStroke and redoStroke shift strokes between elements and undone.
 */
package com.welvelio.edu.noteshare.record;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welvelio.edu.noteshare.util.DateUtils;

public class DrawingRecorder {
	
	
	private float[] points;
	private float lastX;
	private float lastY;
	private Path path;
	private PageElement stroke;
	private Paint paint;
	/**
	 * Total recorded time added through addTimeOffset. It is stamped on each finished element, and
	 * undoStroke only touches strokes carrying the current value.
	 */
	private int timeOffset = 0;
	private int pageCount = 0;
	private int currentPage = 0;
	/**
	 * Maps mid to element. In this class only addImageElement stores entries, so lookups by mid
	 * reach image elements.
	 */
	private Map strokeMap = Collections.synchronizedMap(new HashMap());
	/**
	 * Finished elements in order. A changed element is removed and re-added, so it moves to the
	 * end.
	 */
	public ArrayList elements = new ArrayList();
	/**
	 * Strokes taken off by undoStroke, most recent last; redoStroke reads from the end.
	 */
	public ArrayList undone = new ArrayList();
	
    /**
     * Operate 11 builds an eraser: a transparent color with a CLEAR transfer mode wipes pixels
     * instead of painting them.
     */
    private void setupPaint(int penColor, int penThickness, int operate) {
    	paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setDither(true);
        paint.setColor(operate == 11 ? Color.TRANSPARENT : penColor);
    	paint.setXfermode(operate == 11 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setStrokeJoin(Paint.Join.ROUND);
    	paint.setStrokeCap(Paint.Cap.ROUND);
    	paint.setStrokeWidth(penThickness);

    }
				
    public void incrementPage()
    {
    	++pageCount;
    }

    /**
     * The offset is added as given, e.g. -1 from page 2 gives page 1.
     */
    public void flipPage(int offset)
    {
    	currentPage += offset;
    }
    
	/**
	 * Ignored until startStroke has made a path. Erasing draws straight segments. Drawing curves
	 * toward the midpoint with the previous point as control, e.g. last (0,0) and new (10,4) give
	 * quadTo(0,0,5,2).
	 */
	public void addPoint(float x, float y, int operate) {
		
		
		if (path != null) {
			if (operate == 11) {
				path.lineTo(x, y);
			} else {
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			}
			lastX = x;
			lastY = y;
			// Each sample is stored as {x, y, 0, 0} next to its own timestamp in getTimes().
			points = new float[]{x, y, 0f, 0f};
			stroke.getTimes().add(System.currentTimeMillis());
			stroke.getPoints().add(points);

		}

	}
	
	/**
	 * Starts a new Path, paint and PageElement. The down point is recorded as the first sample,
	 * timed with the stroke's start time.
	 */
	public void startStroke(float downX, float downY, int penColor, int penThickness, int mid, int operate)
	{
		path = new Path();
		setupPaint(penColor, penThickness, operate);
		path.moveTo(downX, downY);
		lastX = downX;
		lastY = downY;
		stroke = new PageElement(1);
		stroke.setMid(mid);
		stroke.setPath(path);
		stroke.setPaint(paint);
		stroke.setStartTime(DateUtils.getCurrentTimeMillis());
		points = new float[]{downX, downY,0,0};
		stroke.getTimes().add(stroke.getStartTime());
		stroke.getPoints().add(points);

	}
	
	public void addTimeOffset(int timeRecorded)
	{
		timeOffset += timeRecorded;
	}
	
	/**
	 * Images get type 30 and are registered in strokeMap under mid, so later moves, scales and
	 * rotations can find them.
	 */
	public void addImageElement(RecordActivity activity, String fullImagePath, String fileName, int mid)
	{
		PageElement imageElement = new PageElement(3);               
		imageElement.setImagePath(fullImagePath);
		imageElement.setMid(mid);
		imageElement.setFileName( fileName);
		imageElement.setType(30);
		imageElement.setTimeOffset(timeOffset);
		imageElement.setPageIndex(currentPage);
        elements.add(imageElement);
        strokeMap.put(mid, imageElement);
	}
	
	/**
	 * Only the last entry of detail.data is kept as the new position and appended to the element's
	 * points.
	 */
	public void updateElementPosition(JSONObject jsonObject)
	{
		try{
			JSONArray detailArray = jsonObject.getJSONObject("detail").getJSONArray("data");
        	int mid = jsonObject.getInt("mid");
        	PageElement element = (PageElement)strokeMap.get(mid);
        	elements.remove(element);
        	JSONObject moveDetail = detailArray.getJSONObject(detailArray.length()-1);
        	float newlocation[] = {(float)moveDetail.getDouble("x"), (float)moveDetail.getDouble("y")};
        	element.getPoints().add(newlocation);
        	elements.add(element);
        }
        catch(JSONException e)
        {
        	e.printStackTrace();
        }
	}
	
	public int getPageCount()
	{
		return pageCount;
	}
	
	
	/**
	 * Closes the path at the last point and sets type 11 for an erase or 10 for a drawn stroke.
	 * undoStroke and redoStroke look only for these two types.
	 */
	public void endStroke(int operate)
	{
		if (path != null) {
			path.lineTo(lastX, lastY);
			stroke.setEndTime(System.currentTimeMillis());
			if(operate == 11){
				stroke.setType(11);
			}else{
				stroke.setType(10);
			}
			stroke.setTimeOffset(timeOffset);
			stroke.setPageIndex(currentPage);
			elements.add(stroke);
		}
	}
	
	/**
	 * The scale factors in detail.data are multiplied together, e.g. 2 then 0.5 records 1.0.
	 */
	public void applyScale(JSONObject jsonObject)
	{
		try{
			int mid = jsonObject.getInt("mid");
			PageElement element = (PageElement)strokeMap.get(mid);
			elements.remove(element);
			JSONArray detailArray = jsonObject.getJSONObject("detail").getJSONArray("data");
        	double currentScale = 1.0;
        	int size = detailArray.length();
        	for(int i = 0; i< (size) ; i++){
        		currentScale *= detailArray.getJSONObject(i).getDouble("scale");	
        	}
        	element.getScales().add((float)currentScale);
        	elements.add(element);
		}
		catch(JSONException e)
        {
        	e.printStackTrace();
        }
	}

	
	/**
	 * Walks from the newest element backward, skipping those from other time offsets. It moves the
	 * first type 10 or 11 element with the current offset to undone and stops.
	 */
	public void undoStroke()
	{
		boolean found = false;
		PageElement element;
		for(int i = elements.size() -1; i>=0 ; i--){
			element = (PageElement)elements.get(i);

			if(element.getTimeOffset() == timeOffset){
				int type = element.getType();
				if(element.getTimeOffset() == timeOffset && (type == 10 || type == 11)){
					found = true;
					undone.add(element);
					elements.remove(element);
				}
				
				if(found){
					break;
				}
			}
		}
	}
	
	/**
	 * The element is dropped from elements without being put on undone, so redoStroke cannot bring
	 * it back.
	 */
	public void removeElement(int mid)
	{
		PageElement element = (PageElement)strokeMap.get(mid);
        elements.remove(element);
	}
	
	public void applyRotation(JSONObject jsonObject)
	{
		try{
			int mid = jsonObject.getInt("mid");
			PageElement element = (PageElement)strokeMap.get(mid);
			elements.remove(element);
			JSONArray detailArray = jsonObject.getJSONObject("detail").getJSONArray("data");
        	// The angle values are summed: 30 followed by 30 records a rotation of 60.
        	double currentAngle = 0;
        	int count =  detailArray.length();
        	for(int i = 0; i<count ; i++){
        		currentAngle += detailArray.getJSONObject(i).getDouble("angle");        		
        	}
            element.getAngles().add((float)currentAngle);
            elements.add(element);
		}
		catch(JSONException e)
        {
        	e.printStackTrace();
        }
	}
	
	/**
	 * Reads the last undone entry, so undone must not be empty or get throws
	 * IndexOutOfBoundsException.
	 */
	public void redoStroke()
	{
		PageElement element = (PageElement)undone.get(undone.size() - 1);
		int type = element.getType();
		if(type == 10 || type == 11){
			undone.remove(element);
			elements.add(element);
		}
	}
}
