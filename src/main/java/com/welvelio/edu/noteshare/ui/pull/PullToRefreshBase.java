/*
 * Stacks a header, a list or grid and a footer vertically, and hides the header and footer with
 * negative padding equal to the header's measured height. onInterceptTouchEvent and onTouchEvent
 * share checkDrag. It arms a drag once a vertical move passes the touch slop while the list sits
 * at a top or bottom that the mode allows, and it records that side in currentMode. During the
 * drag the layout scrolls by half the finger's travel. A release past the header height parks the
 * loading view in sight, sets refreshing and calls the listener; touches are then ignored until
 * onRefreshComplete.
 */
package com.welvelio.edu.noteshare.ui.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.edu.noteshare.R;

/**
 * A list or grid with a header above it and a footer below it. Pulled down at its top (or up at
 * its bottom, as the attr mode allows) past the header's height and let go, it shows the header
 * (footer) as refreshing and calls the OnRefreshListener, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {
	/** Values of the attr mode; getMode tells which of the first two started the refresh. */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	public static final int MODE_PULL_UP_TO_REFRESH = 2;
	/**
	 * MODE_BOTH is 1 | 2, so both bit tests in checkDrag pass for it.
	 */
	public static final int MODE_BOTH = 3;
	/**
	 * Scroll is the finger's travel divided by this: a 160 px pull scrolls 80 px.
	 */
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final View header;
	private final View footer;
	/**
	 * Measured once, this value is the hidden padding, the release threshold and the parked offset
	 * for both header and footer, which are inflated from one layout.
	 */
	private final int headerHeight;
	private final int touchSlop;
	private final int mode;
	private int currentMode = MODE_PULL_DOWN_TO_REFRESH;
	private boolean dragging;
	/**
	 * True from a release past the threshold until onRefreshComplete; all touch handling stops in
	 * between.
	 */
	private boolean refreshing;
	private float downY;
	private OnRefreshListener onRefreshListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mode = array.getInteger(R.styleable.PullToRefresh_mode, MODE_PULL_DOWN_TO_REFRESH);
		// Runs inside this constructor, before a subclass's own field initializers, so
		// implementations may use only their arguments.
		refreshableView = createRefreshableView(context, attrs);
		if (array.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
			refreshableView.setBackground(array.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
		}
		header = createLoadingView(context, array, R.drawable.pulltorefresh_down_arrow);
		footer = createLoadingView(context, array, R.drawable.pulltorefresh_up_arrow);
		array.recycle();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height 0 with weight 1 lets the list fill whatever space the header and footer leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		header.measure(unspecified, unspecified);
		headerHeight = header.getMeasuredHeight();
		// Example: an 80 px header gives padding -80 at top and bottom, so header and footer lie
		// just outside the view until scrollTo moves it by up to 80.
		setPadding(0, -headerHeight, 0, -headerHeight);
	}

	/** The list or grid, built from the same attributes as this view. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private View createLoadingView(Context context, TypedArray array, int arrowId) {
		View view = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		((ImageView) view.findViewById(R.id.pull_to_refresh_image)).setImageResource(arrowId);
		if (array.hasValue(R.styleable.PullToRefresh_headerBackground)) {
			view.setBackground(array.getDrawable(R.styleable.PullToRefresh_headerBackground));
		}
		if (array.hasValue(R.styleable.PullToRefresh_headerTextColor)) {
			((TextView) view.findViewById(R.id.pull_to_refresh_text))
					.setTextColor(array.getColorStateList(R.styleable.PullToRefresh_headerTextColor));
		}
		setLabel(view, R.string.pull_to_refresh_pull_label, false);
		return view;
	}

	private static void setLabel(View loadingView, int textId, boolean showProgress) {
		((TextView) loadingView.findViewById(R.id.pull_to_refresh_text)).setText(textId);
		loadingView.findViewById(R.id.pull_to_refresh_image).setVisibility(showProgress ? View.GONE : View.VISIBLE);
		loadingView.findViewById(R.id.pull_to_refresh_progress).setVisibility(showProgress ? View.VISIBLE : View.GONE);
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	/** Whether the last refresh was pulled down from the top (1) or up from the bottom (2). */
	public int getMode() {
		return currentMode;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * onTouchEvent also calls this to end a short pull; scrolling back to 0 hides both loading
	 * views again.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		setLabel(header, R.string.pull_to_refresh_pull_label, false);
		setLabel(footer, R.string.pull_to_refresh_pull_label, false);
		scrollTo(0, 0);
	}

	private boolean isAtTop() {
		View first = refreshableView.getChildAt(0);
		// An empty list counts as at the top; otherwise item 0 must be shown with its top not
		// above the list's edge, so a first child at top -5 is not at the top.
		return first == null || (refreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
	}

	private boolean isAtBottom() {
		int count = refreshableView.getChildCount();
		if (count == 0) {
			return true;
		}
		View last = refreshableView.getChildAt(count - 1);
		// The adapter's last item must be shown, with its bottom inside the list's height.
		return refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
				&& last.getBottom() <= refreshableView.getHeight();
	}

	/** Starts a drag once a move goes past the touch slop towards a side that can refresh. */
	private boolean checkDrag(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
			float dy = event.getY() - downY;
			// Direction is fixed once per gesture: with slop 16, a move 20 px down at the top in
			// mode 1 or 3 arms a pull-down, and later moves never switch it.
			if (dy > touchSlop && (mode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isAtTop()) {
				currentMode = MODE_PULL_DOWN_TO_REFRESH;
				dragging = true;
			} else if (dy < -touchSlop && (mode & MODE_PULL_UP_TO_REFRESH) != 0 && isAtBottom()) {
				currentMode = MODE_PULL_UP_TO_REFRESH;
				dragging = true;
			}
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true once a drag is armed routes the rest of the gesture to onTouchEvent;
		// while refreshing, touches pass on to the list.
		return !refreshing && checkDrag(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		if (!checkDrag(event)) {
			// Keeps the gesture when the list does not take it, as an empty list does not.
			return event.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		View loadingView = currentMode == MODE_PULL_DOWN_TO_REFRESH ? header : footer;
		int scroll = (int) ((downY - event.getY()) / FRICTION);
		// Clamping keeps each drag on its own side: going from downY 100 to y 300 gives -100, and
		// moving back above 100 stops at 0 instead of exposing the footer.
		scroll = currentMode == MODE_PULL_DOWN_TO_REFRESH ? Math.min(0, scroll) : Math.max(0, scroll);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, scroll);
			setLabel(loadingView, Math.abs(scroll) >= headerHeight
					? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label, false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Without a listener, even a long pull just springs back.
			if (Math.abs(scroll) >= headerHeight && onRefreshListener != null) {
				refreshing = true;
				setLabel(loadingView, R.string.pull_to_refresh_refreshing_label, true);
				scrollTo(0, currentMode == MODE_PULL_DOWN_TO_REFRESH ? -headerHeight : headerHeight);
				// refreshing and the parked scroll are set first, so a listener that calls
				// onRefreshComplete at once leaves a consistent state.
				onRefreshListener.onRefresh();
			} else {
				onRefreshComplete();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
