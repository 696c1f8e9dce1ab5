/*
 * Builds a list row from up to three inflated layouts: a required front view wrapped in a
 * FrontLinearLayout, and optional left and right back views. Each back view is placed by its
 * SlideAction. Under SCROLL it rides beside the front view; under REVEAL it is pinned to a parent
 * edge beneath the front. Back views start invisible, and callers show them through the setters.
 * setOffset shifts the front view and requests a new layout. onMeasure remeasures the back views
 * against the row's final size, and onLayout centres them vertically and, under SCROLL, joins them
 * to the front view's current edges.
 */
package com.brasazo.slidelistview.item;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brasazo.slidelistview.SlideAction;
import com.welvelio.edu.noteshare.R;

public class SlideItemLayout extends RelativeLayout {
	private FrontLinearLayout frontView;
	private SlideAction leftAction, rightAction;
	private View leftBackView;
	private View rightBackView;
	/**
	 * Horizontal shift of the front view in pixels. onLayout applies it directly only on API level
	 * 10 or lower.
	 */
	private int offset = 0;
	

	public SlideItemLayout(Context context, SlideAction leftAction, SlideAction rightAction,
			int frontViewId, int leftViewId, int rightViewId) {
		super(context);
		this.leftAction = leftAction;
		this.rightAction = rightAction;
		initViews(frontViewId, leftViewId, rightViewId);
	}

	private void initViews(int frontViewId, int leftViewId, int rightViewId) {
		// Descendants can never take focus; focus stays with the row itself.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		View frontView = null; 
		View leftView = null;
		View rightView = null;
		// A zero id skips inflation, which leaves frontView null and ends in the
		// NullPointerException below. Passing false for attachToRoot keeps the layout params from
		// the XML root without adding the view yet.
		if (frontViewId != 0) {
			frontView = LayoutInflater.from(getContext()).inflate(frontViewId, this, false);
		} 
		
		if (frontView == null) {
			 throw new NullPointerException("frontView can not be null");
		}
		
		if (leftViewId != 0) {
			leftView = LayoutInflater.from(getContext()).inflate(leftViewId, this, false);
		}
		if (rightViewId != 0) {
			rightView = LayoutInflater.from(getContext()).inflate(rightViewId, this, false);
		}
		
		// Back views are added before the front container, and RelativeLayout draws children in
		// the order they were added, so the front is drawn on top of them.
		addLeftBackView(leftView);
		addRightBackView(rightView);
		addFrontView(frontView);
	}


	private void addFrontView(View frontView) {
		// The same params serve both the inner view and its container. If the inflated view has
		// none, both fill the parent and are centred (-1 is RelativeLayout.TRUE).
		RelativeLayout.LayoutParams lParams = (LayoutParams) frontView.getLayoutParams();
		if (lParams == null) {
			lParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		}
		FrontLinearLayout frontContainer = new FrontLinearLayout(getContext());
		frontContainer.addView(frontView, lParams);
		// This fixed id is what the back views' LEFT_OF and RIGHT_OF rules anchor to.
		frontContainer.setId(R.id.drag_finger1);
		addView(frontContainer, lParams);
		this.frontView = frontContainer;
	}
	
	/**
	 * Switches only between VISIBLE and INVISIBLE, never GONE, so a hidden back view keeps its
	 * place in layout. The visibility check skips calls that would change nothing.
	 */
	private void setViewVisible(View view, boolean show) {
		if (view != null) {
			if (show) {
				if (view.getVisibility() != View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
				}
			} else {
				if (view.getVisibility() != View.INVISIBLE) {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void addLeftBackView(View leftBackView) {
		if (leftBackView != null) {
			LayoutParams lParams = (LayoutParams) leftBackView.getLayoutParams();
			if (lParams == null) {
				lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// SCROLL places the view just left of the front container so it moves with it; REVEAL
			// pins it to the parent's left edge, under the front. Any other action adds no rule.
			switch (leftAction) {
			case SCROLL:
				lParams.addRule(RelativeLayout.LEFT_OF, R.id.drag_finger1);
				break;
			case REVEAL:
				lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				break;
			default:
				break;
			}
			leftBackView.setLayoutParams(lParams);
			leftBackView.setId(R.id.drag_finger_left);
			addView(leftBackView);
			this.leftBackView = leftBackView;
			// Starts hidden until setLeftBackViewShow(true) is called.
			setLeftBackViewShow(false);
		}
	}

	private void addRightBackView(View rightBackView) {
		if (rightBackView != null) {
			LayoutParams lParams = (LayoutParams) rightBackView.getLayoutParams();
			if (lParams == null) {
				lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			switch (rightAction) {
			case SCROLL:
				// Mirrors the left case: SCROLL puts the view RIGHT_OF the front container, and
				// REVEAL pins it to the parent's right edge.
				lParams.addRule(RelativeLayout.RIGHT_OF, R.id.drag_finger1);
				break;
			case REVEAL:
				lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				break;
			default:
				break;
			}
			rightBackView.setLayoutParams(lParams);
			rightBackView.setId(R.id.drag_finger_right);
			addView(rightBackView);
			this.rightBackView = rightBackView;
			setRightBackViewShow(false);
		}
	}

	public FrontLinearLayout getFrontView() {
		return frontView;
	}

	public View getLeftBackView() {
		return leftBackView;
	}

	public View getRightBackView() {
		return rightBackView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// On API level 10 or lower, the front container is shifted here by offset after the normal
		// layout. Above that level, this method does not apply offset.
		if (Build.VERSION.SDK_INT <= 10) {
			frontView.layout(frontView.getLeft() + offset, frontView.getTop(), frontView.getRight() + offset, frontView.getBottom());
		} 
		
        if (leftBackView != null) {
        	// Centres the back view vertically. For a row 120 px tall and a child measured at 80
        	// px, tmpTop is (120 - 80) / 2 = 20, so the child spans 20 to 100.
        	int backParentHeight = b - t;
        	int backChildHeight = leftBackView.getMeasuredHeight();
        	int tmpTop = (backParentHeight - backChildHeight) / 2;
            if (leftAction == SlideAction.SCROLL) {
            	// Overrides RelativeLayout's horizontal placement so the view's right edge meets
            	// the front's current left edge, including any shift applied above.
            	leftBackView.layout(frontView.getLeft() - leftBackView.getMeasuredWidth(), tmpTop, frontView.getLeft(), tmpTop + backChildHeight);
            } else {
            	// REVEAL keeps the horizontal position RelativeLayout assigned and only recentres
            	// the view vertically.
            	leftBackView.layout(leftBackView.getLeft(), tmpTop, leftBackView.getRight(), tmpTop + backChildHeight);
            }	
        }
        
        if (rightBackView != null) {
        	int backParentHeight = b - t;
        	int backChildHeight = rightBackView.getMeasuredHeight();
        	int tmpTop = (backParentHeight - backChildHeight) / 2;
            if (rightAction == SlideAction.SCROLL) {
            	// Starts at the front's right edge and extends by the measured width, so the view
            	// follows the front as it slides.
            	rightBackView.layout(frontView.getRight(), tmpTop , frontView.getRight() + rightBackView.getMeasuredWidth(), tmpTop + backChildHeight);
            } else {
            	rightBackView.layout(rightBackView.getLeft(), tmpTop, rightBackView.getRight(), tmpTop + backChildHeight);
            }
        }

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures the row first, then builds EXACTLY specs from that result so the back views are
		// measured against the row's final size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int selfWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int selfHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        if (leftBackView != null) {
        	
        	LayoutParams lParams = (LayoutParams) leftBackView.getLayoutParams();
            final ViewGroup.MarginLayoutParams margin = lParams;
        	// The space handed to getChildMeasureSpec excludes the row's padding and this child's
        	// margins. For a WRAP_CONTENT width in a 400 px row with 10 px padding on each side
        	// and no margins, the child may be at most 380 px wide.
        	int childWidthSpec = getChildMeasureSpec(selfWidth, getPaddingLeft() + getPaddingRight() 
        			+ margin.leftMargin + margin.rightMargin, lParams.width);
        	 int childHeightSpec = getChildMeasureSpec(selfHeight, getPaddingTop() + getPaddingBottom() 
             		+ margin.topMargin + margin.bottomMargin, lParams.height);
       	
            leftBackView.measure(childWidthSpec, childHeightSpec);
            
        }
        if (rightBackView != null) {
        	LayoutParams lParams = (LayoutParams) rightBackView.getLayoutParams();
            final ViewGroup.MarginLayoutParams margin = lParams;
        	int childWidthSpec = getChildMeasureSpec(selfWidth, getPaddingLeft() + getPaddingRight() 
        			+ margin.leftMargin + margin.rightMargin, lParams.width);
        	 int childHeightSpec = getChildMeasureSpec(selfHeight, getPaddingTop() + getPaddingBottom() 
             		+ margin.topMargin + margin.bottomMargin, lParams.height);
            rightBackView.measure(childWidthSpec, childHeightSpec);
        }

	}

	public void setLeftBackViewShow(boolean show) {
		setViewVisible(leftBackView, show);
	}
	
	/**
	 * An unchanged value returns early, so repeated calls with the same offset start no layout
	 * pass.
	 */
	public void setOffset(int offset) {
		if (this.offset != offset) {
			this.offset = offset;
			requestLayout();
		}
	}

	public void setRightBackViewShow(boolean show) {
		setViewVisible(rightBackView, show);
	}
}
