package com.welvelio.edu.noteshare.ui.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.welvelio.edu.noteshare.R;

/** A GridView that refreshes when pulled; the grid takes this view's attributes (numColumns...). */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// Given this view's attributes, so grid settings such as numColumns apply to the grid.
		GridView gridView = new GridView(context, attrs);
		// The fixed id lets the grid's state be saved and lets it be found by R.id.gridview.
		gridView.setId(R.id.gridview);
		return gridView;
	}
}
