/*
 * A LinearLayout that, while marked opened, passes no touch events to its children and reports
 * each one as unhandled; otherwise it dispatches them normally.
 */
package com.brasazo.slidelistview.item;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FrontLinearLayout extends LinearLayout {
	
	private boolean opened;
	
	public FrontLinearLayout(Context context) {
		super(context);
	}
	
	/* (non-Javadoc)
	 * @see android.view.ViewGroup#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (opened) {
			// 打开状态下不向子视图分发触摸事件
			return false;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Set only from outside; nothing in this class resets it, so the flag holds until it is set
	 * again.
	 */
	public void setOpend(boolean opened) {
		this.opened = opened;
	}


}
