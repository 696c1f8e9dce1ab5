/*
 * A sticker image view that keeps its bounds as a double rectangle and pushes them to the view
 * only through applyLayout. Gestures run as begin, apply, finish sequences. beginMove, beginScale
 * or startRecording create a fresh DrawAction. moveTo, applyScale and applyRotation append points,
 * factors or angle deltas with timestamps. The finish methods stamp a type on the action and hand
 * it to the activity's current history. ActionHistory later undoes and redoes through
 * moveCenterTo, insetBy and applyRotation with appendToAction false, none of which records
 * anything.
 */
package com.welvelio.edu.noteshare.player;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.welvelio.edu.noteshare.util.DateUtils;

public class ImageSticker extends ImageView {

	private DrawAction action;
    float pivotX = 0;
    float pivotY = 0;
    private float[] point;
    private int mid;
    private double savedLeft;
    private double savedTop;
    private double savedRight;
    private double savedBottom;
    private PlayerActivity activity;
    private double left = 0;
    private double top = 0;
    private double right = 0;
    private double bottom = 0;
    private float rotation;
    private float angle = 0.0f;
    private boolean locked = false;
    private double scale = 1;
    
	/**
	 * The bounds are only stored here; the view is not positioned until applyLayout is called.
	 */
	public ImageSticker(WacomViewGroupPlayer aWacomView, PlayerActivity activity, int left,int top,String name , int mid,int width,int height,boolean refresh) {
		super(activity);
		
		this.activity = activity;
		this.mid = mid;

		this.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
		
		this.left = left;
        this.top = top;
        this.right = left + width;
        this.bottom = top + height;
        
        this.setScaleType(ScaleType.FIT_XY);

	}

	public void startRecording() {
		action = new DrawAction(3);
		action.setStartTime(DateUtils.getCurrentTimeMillis());
	}
	
	/**
	 * Needs beginScale first, because scale accumulates the factors and the rectangle is rebuilt
	 * from the saved one, not the current one: with a saved width of 100 and factors 2 then 0.4,
	 * scale is 0.8, each side moves in by 10, and the width becomes 80.
	 */
	public void applyScale(double factor,boolean alsoLayout) {
		scale *= factor;
		double dWidth2 = (savedRight - savedLeft) * (1-scale) / 2;
        double dHeight2 = (savedBottom - savedTop) * (1-scale) / 2;

        this.left = savedLeft + dWidth2;
        this.top = savedTop + dHeight2;
        this.right = savedRight - dWidth2;
        this.bottom = savedBottom - dHeight2;
        if (alsoLayout) {
          this.applyLayout();
          
        }
        
        action.getScales().add((float) factor);
		action.getTimes().add(DateUtils.getCurrentTimeMillis());
	}
	
	
	public void moveCenterTo(float vx, float vy,boolean alsoLayout) {
		double width = right - left;
	    double height = bottom - top;

	      // Keeps width and height and records no point, which is why history uses this method
	      // instead of moveTo.
	      left = vx - width / 2;
	      top = vy - height / 2;
	      right = left + width;
	      bottom = top + height;

	      if (alsoLayout) {
	        applyLayout();
	        
		  }
	}
	
	public void applyRotation(float aDelta, boolean appendToAction) {
	    // radians to degrees
	    rotation += aDelta / 6.2831855f * 360.0f;
	    // setRotation gets the running total in degrees, so a delta of about 1.5708 turns the view
	    // 90 degrees further.
	    this.setRotation(rotation);

	    if (appendToAction) {
	      action.getRotations().add(aDelta);
		  action.getTimes().add(DateUtils.getCurrentTimeMillis());
	    }

	}

	public void finishRecording() {
		action.setEndTime(DateUtils.getCurrentTimeMillis());
		action.setType(31);
		action.setSticker(this);
		activity.currentHistory.recordPoint(action);
	}
    
    public void insetBy(double factor,boolean alsoLayout) {
        // Scales about the center relative to the current size: a factor of 0.5 on a width of 100
        // gives dWidth2 = 25 and a width of 50, while a factor above 1 makes the offset negative
        // and grows the rectangle.
        double dWidth2 = (right - left) * (1-factor) / 2;
        double dHeight2 = (bottom - top) * (1-factor) / 2;

        left += dWidth2;
        top += dHeight2;
        right -= dWidth2;
        bottom -= dHeight2;
        if (alsoLayout) {
          applyLayout();
          
        }
      }
	
	public void moveTo(float vx ,float vy,boolean alsoLayout) {
		moveCenterTo(vx, vy, alsoLayout);
		point = new float[]{vx,vy};
		// Needs an action from beginMove or startRecording, otherwise action is null.
		action.getPoints().add(point);
		action.getTimes().add(DateUtils.getCurrentTimeMillis());
	}
	
	public void beginScale() {
		scale = 1;
		savedLeft = left;
        savedTop = top;
        savedRight = right;
        savedBottom = bottom;
		action = new DrawAction(3);
		action.setStartTime(DateUtils.getCurrentTimeMillis());
	}
	
    public void finishScale() {
    	scale = 1;
		action.setEndTime(DateUtils.getCurrentTimeMillis());
		action.setSticker(this);
		// Stored as type 34, which ActionHistory reverses by dividing out the recorded factors.
		action.setType(34);
		activity.currentHistory.recordAdd(action);
	}
	
    public void beginMove() {
		action = new DrawAction(3);
		action.setStartTime(DateUtils.getCurrentTimeMillis());
	}
	
    public void finishMove() {
		action.setEndTime(DateUtils.getCurrentTimeMillis());
		action.setSticker(this);
		// Stored as type 33, which ActionHistory reverses by negating the recorded rotation
		// deltas.
		action.setType(33);
		activity.currentHistory.recordRemove(action);
    }
    
    public void applyLayout() {
    	// The double bounds are truncated to int only here.
    	layout((int) left, (int) top, 
		(int) right,(int) bottom);
    }
    
    public int getMid() {
		return mid;
	}
    
    public void setLock(boolean locked) {
		this.locked = locked;
	}
}
