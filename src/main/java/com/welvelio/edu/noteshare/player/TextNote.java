/*
 * A read-only, multi-line text box placed on the player. It takes no focus, consumes every touch,
 * and keeps its own copy of position, size, color, text size and text next to the view. Each
 * setter takes a flag that decides whether the view is updated too, so ActionHistory can change
 * the stored state without a refresh. A drag is recorded by addPoint between startRecording and
 * finishRecording, and the finished action goes to the activity's current history as type 23.
 */
package com.welvelio.edu.noteshare.player;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welvelio.edu.noteshare.R;

public class TextNote extends EditText{
	private long startTime;

	private long endTime;
	
	private int mid;

	private String text = "";

    private int textSize = 30;
	private int color;

	private DrawAction action;
	
	private PlayerActivity activity;
	private float[] points;
	
	public final int typeTag = 'm';
	
	public final int priority = 17;
	
    public         final int      minLines  = 3;	
    
    public int left,top,width,height;
    
    private boolean locked = false;
    
	public TextNote(PlayerActivity activity,int left,int top,int width,int height,int color,int textSize,String text,int mid) {
		super(activity);
		

		this.activity = activity;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.color = color;
		this.textSize = textSize;
		this.text = text;
		this.mid = mid;
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setSingleLine(false);
		setMaxLines(Integer.MAX_VALUE);
		setFocusable(false);
		setClickable(false);
		setFocusableInTouchMode(false);  
		// Sizes are in pixels, both here and in setSize.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		setTextColor(color);
		setText(text);
		setHorizontallyScrolling(false);
		setBackgroundResource(R.drawable.edit_bg);
		setPadding(4, 7, 9, 7);
	}
	public void startRecording() {
		action = new DrawAction(2);
		action.setStartTime(System.currentTimeMillis());
	}

	/**
	 * Needs startRecording first. Each call moves the note and appends the point with a timestamp,
	 * while ActionHistory calls moveTo directly so that undo records nothing.
	 */
	public void addPoint(int vx, int vy, boolean alsoLayout) {
		moveTo(vx, vy, alsoLayout);
		
		this.points = new float[] {vx,vy};
		action.getPoints().add(points);
		action.getTimes().add(System.currentTimeMillis());
	}

	public void finishRecording() {
		action.setEndTime(System.currentTimeMillis());
		action.setType(23);
		action.setTextNote(this);
		activity.currentHistory.recordPoint(action);
		
	}
    /**
     * Centers the note on the given point and lays it out if alsoLayout is set.
     **/
	public void moveTo(int vx, int vy, boolean alsoLayout) {
		// Adding 0.5 before the int cast rounds the edge: vx 100 with width 41 gives 100 - 20.5 +
		// 0.5 = 80.
		this.left = (int) (vx - this.width / 2f + 0.5);
		this.top = (int) (vy - this.height / 2f + 0.5);
		if (alsoLayout) {
			layout(this.left, this.top, 
				   this.left + this.width, this.top + this.height); 
		}
	}
	
	public void setColor(int color,boolean refresh) {
		this.color = color;
		// Overwrites the activity's current text color even when refresh is false; setSize does
		// the same for text size.
		activity.textColor = color;
		if (refresh) {
			setTextColor(color);
		}
	}

	public void setTextStr(String text,boolean refresh) {
		this.text = text;
		if (refresh) {
			setText(text);
		}
    }
	
	public void setSize(int tsize,boolean refresh) {
		this.textSize = tsize;
		activity.textSize = tsize;
		if (refresh) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize); 
		}
	}
    
	public void fitWidth() {
		setMaxWidth(this.width);
	}

    public void resize(int aWidth, int aHeight, boolean alsoLayout) {
      this.width = aWidth;
      this.height = aHeight;
      if (alsoLayout) {
        // Height is only stored; the view gets just a new maximum width.
        setMaxWidth(this.width);
        
      }
    }
    
    public int getColor() {
		return color;
	}
	public long getEndTime() {
		return endTime;
	}
	public int getMid() {
		return mid;
	}
	public int getSize() {
		return textSize;
	}
	public long getStartTime() {
		return startTime;
	}
	public String getTextStr() {
		return text;
	}
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Returning true consumes every touch event.
		return true;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setLock(boolean locked) {
		this.locked = locked;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


}
