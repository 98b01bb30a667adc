/*
 * Lays out children side by side in a horizontally scrolling strip, gives each content view an
 * equal share of the padded width, and snaps the scroll position to child boundaries. Every child
 * added through addView(View) is followed by a one-pixel divider inflated from a layout, so raw
 * indices alternate between content (even) and divider (odd). The public child accessors translate
 * indices and halve counts to hide the dividers. The intercept and touch paths both track drags
 * and scroll within bounds, then pick a target from fling velocity and pass it to snapToScreen.
 * That method starts a Scroller animation, computeScroll drives it, and computeScroll finally
 * commits the target to _currentScreen.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.v4.util.Pair;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pelmeria.android.style.Dp;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class SwipeLayout extends ViewGroup {
	private static final String LOG_TAG = SwipeLayout.class.getSimpleName();
	private static final boolean LOG_DEBUG = false;
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private static final int SCROLL_NO = 0;
	private static final int SCROLL_LEFT = 1;
	private static final int SCROLL_RIGHT = 2;
	/**
	 * Milliseconds of animation per pixel of scroll distance; immediate snaps use the fast factor,
	 * so a 400 px move lasts 160 ms instead of 720 ms.
	 */
	private static final float SNAP_DURATION_MULTIPLIER_FAST=.4f;
	private static final float SNAP_DURATION_MULTIPLIER_SLOW=1.80f;
	/**
	 * Serves both as the velocity tracker's time unit (1000 ms, giving pixels per second) and as
	 * the minimum fling speed that moves by one child.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * Flings faster than this many pixels per second jump to the first or last child.
	 */
	private static final int SNAP_TO_BOUNDARY_VELOCITY = 3000;
	/**
	 * Density-independent minimum; init converts it to pixels.
	 */
	@Dp
	private static final int DEFAULT_MIN_CHILD_WIDTH = 340;
	/**
	 * Divider thickness in raw pixels, also counted into each child's stride when a screen index
	 * becomes a scroll offset.
	 */
	@Px
	private static final int DIVIDER_WIDTH = 1;

	private Scroller _scroller;
	private VelocityTracker _velocityTracker;
	private int _maximumVelocity;

	/**
	 * In pixels; _childWidth and _childrenPerScreen are recomputed on every measure.
	 */
	private int _minChildWidth;
	private int _childWidth;
	private int _childrenPerScreen;

	/**
	 * Snapshot taken on an orientation change so snapToDestination can map the old offset onto the
	 * new child width; -1 makes the first configuration change record a snapshot.
	 */
	private int _lastOrientation = -1;
	private int _lastChildrenPerScreen;
	private int _lastChildWidth;

	private int _touchState = TOUCH_STATE_REST;
	private int _touchSlop;

	private float _lastMotionX;
	/**
	 * Target of a running snap animation, held until computeScroll commits it to _currentScreen.
	 */
	private int _nextScreen = INVALID_SCREEN;

	private int _currentScreen;

	private boolean _orientationChanged = false;
	/**
	 * Pending SCROLL_LEFT or SCROLL_RIGHT request, applied in the next onLayout; while it is set,
	 * snapToDestination does nothing.
	 */
	private int _scrollRequested;

	private OnChildrenPerScreenChangedListener _childrenPerScreenChangedListener;
	private OnScrollListener _scrollListener;

	public SwipeLayout(Context context) {
		super(context);
		init();
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void addView(View child) {
		// Each child added through this overload gets a divider right after it, which keeps
		// content at even raw indices.
		super.addView(child);
		addDivider();
	}

	@Override
	public int getChildCount() {
		// Counts content children only as ceil(raw / 2), so 6 raw views (3 children, 3 dividers)
		// give 3.
		return getAdjustedChildCount();
	}
	/*==========================================================================================
	 * overridden methods
	 * ==========================================================================================
	 */
	@Override
	public void computeScroll() {
		// While the Scroller runs, apply its offset and schedule another frame; once it finishes,
		// commit the pending target clamped to [0, count - 1] and clear it.
		if (_scroller.computeScrollOffset()) {
			scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
			postInvalidate();
		} else if (_nextScreen != INVALID_SCREEN) {
			_currentScreen = Math.max(0, Math.min(_nextScreen, getAdjustedChildCount() - 1));
			_nextScreen = INVALID_SCREEN;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only a real orientation change snapshots the pre-rotation child width and per-screen
		// count; the next snapToDestination consumes the flag.
		if (newConfig.orientation != _lastOrientation) {
			_lastOrientation = newConfig.orientation;
			_lastChildrenPerScreen = _childrenPerScreen;
			_lastChildWidth = _childWidth;
			_orientationChanged = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Raw count including dividers; with nothing added there is nothing to swipe.
		int count=SwipeLayout.super.getChildCount();
		if (count==0) {
			return false;
		}
		// Created lazily and shared with onTouchEvent; it is recycled only after an ACTION_UP that
		// ends a scroll.
		if (_velocityTracker == null) {
			_velocityTracker = VelocityTracker.obtain();
		}
		_velocityTracker.addMovement(ev);
		final int action = ev.getAction();
		final float x = ev.getX();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				// Touching during a running snap stops it where it is and counts as an ongoing
				// scroll, so the gesture is captured at once.
				_touchState = _scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
				if (!_scroller.isFinished()) {
					_scroller.abortAnimation();
				}
				_lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				final int xDiff = (int) Math.abs(x - _lastMotionX);
				// Movement beyond the platform's touch slop turns a tap into a drag.
				if (xDiff > _touchSlop) {
					_touchState = TOUCH_STATE_SCROLLING;
				}
				if (_touchState==TOUCH_STATE_SCROLLING) {
					// Positive when the finger moves left, which scrolls toward later children.
					final int deltaX = (int) (_lastMotionX - x);
					_lastMotionX = x;
					int scrollX=getScrollX();
					// Clamp to the strip: scrolling left stops at 0, and scrolling right stops
					// once the last view's right edge meets this view's right edge. For example,
					// scrollX 30 with deltaX -50 scrolls by only -30.
					if (deltaX<0) {
						if (scrollX>0) {
							scrollBy(Math.max(-scrollX, deltaX), 0);
						}
					} else if (deltaX>0) {
						int availableToScroll = getLastChild().getRight() - scrollX - getWidth();
						if (availableToScroll > 0) {
							scrollBy(Math.min(availableToScroll, deltaX), 0);
						}
					}
					// Returning true takes the rest of the gesture away from the children.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (_touchState==TOUCH_STATE_SCROLLING) {
					final VelocityTracker velocityTracker=_velocityTracker;
					// Pixels per second, capped at the system's maximum fling velocity; a positive
					// value is a rightward fling, toward earlier children.
					velocityTracker.computeCurrentVelocity(SNAP_VELOCITY, _maximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();
					// Checked from strongest to weakest: a very fast fling jumps to the first or
					// last child, a moderate one moves by one child, and anything slower snaps to
					// the nearest boundary.
					if (velocityX>SNAP_TO_BOUNDARY_VELOCITY && _currentScreen>0) {
						Log.d(LOG_TAG, "MotionEvent.ACTION_UP:  FIRST");
						snapToScreen(0, true);
					} else if (velocityX<-SNAP_TO_BOUNDARY_VELOCITY && !isCurrentLastScreen()) {
						Log.d(LOG_TAG, "MotionEvent.ACTION_UP:  SECOND");
						snapToScreen(getAdjustedChildCount()-1, true);
					} else if (velocityX>SNAP_VELOCITY && _currentScreen>0) {
						Log.d(LOG_TAG, "MotionEvent.ACTION_UP:  THIRD");
						snapToScreen(_currentScreen-1, false);
					} else if (velocityX<-SNAP_VELOCITY && !isCurrentLastScreen()) {
						Log.d(LOG_TAG, "MotionEvent.ACTION_UP:  FOURTH");
						snapToScreen(_currentScreen+1, false);
					} else {
						snapToDestination(false);
					}
					if (_velocityTracker!=null) {
						_velocityTracker.recycle();
						_velocityTracker=null;
					}
				}
				_touchState=TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_CANCEL:
				_touchState=TOUCH_STATE_REST;
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Mirrors the intercept logic for events that reach this view directly, but always
		// consumes the event, and a cancel snaps back to the nearest child.
		if (super.getChildCount()==0) {
			return false;
		}
		if (_velocityTracker==null) {
			_velocityTracker=VelocityTracker.obtain();
		}
		_velocityTracker.addMovement(ev);
		final int action = ev.getAction();
		final float x = ev.getX();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				// Keeps the scrolling state if the intercept path already set it.
				if (!_scroller.isFinished() || _touchState == TOUCH_STATE_SCROLLING) {
					_touchState = TOUCH_STATE_SCROLLING;
				} else {
					_touchState = TOUCH_STATE_REST;
				}
				if (!_scroller.isFinished()) {
					_scroller.abortAnimation();
				}
				_lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				final int xDiff = (int) Math.abs(x - _lastMotionX);
				if (xDiff > _touchSlop) {
					_touchState = TOUCH_STATE_SCROLLING;
				}
				if (_touchState==TOUCH_STATE_SCROLLING) {
					final int deltaX = (int) (_lastMotionX - x);
					_lastMotionX = x;
					int scrollX=getScrollX();
					if (deltaX<0) {
						if (scrollX>0) {
							scrollBy(Math.max(-scrollX, deltaX), 0);
						}
					} else if (deltaX>0) {
						int availableToScroll = getLastChild().getRight() - scrollX - getWidth();
						if (availableToScroll > 0) {
							scrollBy(Math.min(availableToScroll, deltaX), 0);
						}
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (_touchState==TOUCH_STATE_SCROLLING) {
					final VelocityTracker velocityTracker=_velocityTracker;
					velocityTracker.computeCurrentVelocity(SNAP_VELOCITY, _maximumVelocity);
					int velocityX = (int) velocityTracker.getXVelocity();
					if (velocityX>SNAP_TO_BOUNDARY_VELOCITY && _currentScreen>0) {
						snapToScreen(0, true);
					} else if (velocityX<-SNAP_TO_BOUNDARY_VELOCITY && !isCurrentLastScreen()) {
						snapToScreen(getAdjustedChildCount()-1, true);
					} else if (velocityX>SNAP_VELOCITY && _currentScreen>0) {
						snapToScreen(_currentScreen-1, false);
					} else if (velocityX<-SNAP_VELOCITY && !isCurrentLastScreen()) {
						snapToScreen(_currentScreen+1, false);
					} else {
						snapToDestination(false);
					}
					if (_velocityTracker!=null) {
						_velocityTracker.recycle();
						_velocityTracker=null;
					}
				}
				_touchState=TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_CANCEL:
				snapToDestination(false);
				_touchState=TOUCH_STATE_REST;
				break;
		}
		return true;
	}

	@Override
	public void removeView(View view) {
		// Maps the view to its raw index, rejects dividers at odd indices, and removes the child
		// together with the divider that follows it.
		int i=super.indexOfChild(view);
		if (isDivider(i)) {
			throw new IllegalArgumentException("Cannot actively remove divider!");
		}
		removeChildAndDivider(i);
	}

	@Override
	public void removeViewAt(int index) {
		// Public indices count content only, so index 2 is raw index 4.
		removeChildAndDivider(toInternalIndex(index));
	}

	@Override
	public void removeViews(int start, int count) {
		// Both values are doubled so each removed child takes its divider along; start 1, count 2
		// removes raw views 2 through 5.
		super.removeViews(start * 2, count * 2);
	}

	@Override
	public View getChildAt(int index) {
		// Content index n is raw index 2n, so dividers cannot be reached through this method.
		return super.getChildAt(toInternalIndex(index));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places every non-GONE raw view, dividers included, edge to edge from x = 0 using its
		// measured size.
		int count=super.getChildCount();
		int posX=0;
		for (int i=0; i<count; i++) {
			View child=super.getChildAt(i);
			if (child.getVisibility()!=View.GONE) {
				child.layout(posX, 0, posX+child.getMeasuredWidth(),child.getMeasuredHeight());
				posX+=child.getMeasuredWidth();
			}
		}
		// A pending scrollToLeftMostScreen or scrollToRightMostScreen request runs here, once
		// positions are final; snapToScreen clamps the target and clears the request.
		switch (_scrollRequested) {
			case SCROLL_LEFT:
				snapToScreen(0, true);
				break;
			case SCROLL_RIGHT:
				snapToScreen(getAdjustedChildCount(), true);
			default:
				break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions must be EXACTLY outside the layout editor, because child width is
		// derived from the given width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width= MeasureSpec.getSize(widthMeasureSpec);
		final boolean widthModeExact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
		final boolean heightModeExact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
		if (!widthModeExact && !isInEditMode()) {
			throw new IllegalStateException("SwipeLayout can only be used in EXACTLY mode.");
		}
		if (!heightModeExact && !isInEditMode()) {
			throw new IllegalStateException("SwipeLayout can only be used in EXACTLY mode.");
		}
		int widthWithPadding=width-getPaddingLeft()-getPaddingRight();
		// Example: 1000 px of padded width with a 340 px minimum gives 2 children of (1000 - 1) /
		// 2 = 499 px each.
		Pair<Integer, Integer> pair=computeChildCountAndWidth(widthWithPadding);
		int childCount=pair.first;
		_childWidth=pair.second;
		// The listener fires only when the per-screen count actually changes.
		if (childCount!=_childrenPerScreen) {
			_childrenPerScreen=childCount;
			if (_childrenPerScreenChangedListener!=null) {
				_childrenPerScreenChangedListener.onChildrenPerScreenChanged(_childrenPerScreen);
			}
		}
		final int childWidthMeasureSpec=MeasureSpec.makeMeasureSpec(_childWidth, MeasureSpec.EXACTLY);
		final int dividerWidthMeasureSpec=MeasureSpec.makeMeasureSpec(DIVIDER_WIDTH, MeasureSpec.EXACTLY);
		int realChildCount=super.getChildCount();
		final int realChildcountLess1=realChildCount-1;
		// Every raw view except the last gets the child or divider width according to parity; the
		// last view is measured separately below.
		for (int i=0; i<realChildcountLess1; i++) {
			int spec;
			if (isDivider(i)) {
				spec=dividerWidthMeasureSpec;
			} else {
				spec=childWidthMeasureSpec;
			}
			super.getChildAt(i).measure(spec, heightMeasureSpec);
		}
		// The trailing raw view collapses to zero width when there are at least as many children
		// as fit on a screen; otherwise it keeps the divider width.
		boolean remnant = getAdjustedChildCount() >= _childrenPerScreen;
		final int remnantWidthMeasureSpec;
		if (remnant) {
			remnantWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
		} else {
			remnantWidthMeasureSpec = dividerWidthMeasureSpec;
		}
		View remnantView = super.getChildAt(realChildcountLess1);
		// Null when there are no raw children, because index -1 holds no view.
		if (remnantView != null) {
			remnantView.measure(remnantWidthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Forwards every offset change, including each frame of a snap animation, to the scroll
		// listener.
		super.onScrollChanged(l, t, oldl, oldt);
		if (_scrollListener != null) {
			_scrollListener.onScrolled(this, l);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Re-snaps immediately after a resize so the offset lands on a child boundary for the new
		// width.
		snapToDestination(true);
	}
	/*==========================================================================================
	 * class methods
	 * ==========================================================================================
	 */
	public int getChildWidth() {
		return _childWidth;
	}

	public int getCurrentScreen() {
		return _currentScreen;
	}

	public int getMaxChildrenPerScreen() {
		return _childrenPerScreen;
	}

	public void scrollToLeftMostScreen() {
		// Deferred to the next layout so the snap uses fresh measurements.
		_scrollRequested=SCROLL_LEFT;
		requestLayout();
	}

	public void scrollToRightMostScreen() {
		_scrollRequested=SCROLL_RIGHT;
		requestLayout();
	}

	public void setMinChildWidth(int minChildWidth) {
		// Takes pixels, not dp; the relayout recomputes how many children fit.
		_minChildWidth=minChildWidth;
		requestLayout();
	}

	public void setOnChildrenPerScreenChangedListener(OnChildrenPerScreenChangedListener listener) {
		_childrenPerScreenChangedListener=listener;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		_scrollListener=listener;
	}

	public void snapToScreen(int whichScreen, boolean immediate) {
		// Ignored while an animation is still running. The target is clamped so the last screen
		// still shows a full set: with 5 children and 2 per screen, a request for 9 becomes 3,
		// giving offset 3 * (childWidth + 1). The listener gets the current offset first, then the
		// Scroller animates the difference over |delta| times the chosen per-pixel factor.
		if (!_scroller.isFinished()) {
			return;
		}
		_nextScreen=Math.max(0, Math.min(whichScreen, getAdjustedChildCount()-_childrenPerScreen));
		int newX = _nextScreen * (_childWidth + DIVIDER_WIDTH);
		int delta = newX - getScrollX();
		if (_scrollListener!=null) {
			_scrollListener.onScrolled(this, getScrollX());
		}
		int duration = (int) (Math.abs(delta) * (immediate ? SNAP_DURATION_MULTIPLIER_FAST : SNAP_DURATION_MULTIPLIER_SLOW));
		_scroller.startScroll(getScrollX(), 0, delta, 0, duration);
		_scrollRequested=SCROLL_NO;
		invalidate();
	}

	private void removeChildAndDivider(int i) {
		// Removes the view at raw index i, then the divider that has shifted into index i.
		super.removeView(super.getChildAt(i));
		super.removeView(super.getChildAt(i));
	}

	private View getLastChild() {
		return super.getChildAt(super.getChildCount()-1);
	}

	private boolean isCurrentLastScreen() {
		// Compares against the raw view count, dividers included.
		return _currentScreen == super.getChildCount()-1;
	}

	private void init() {
		// Reads the platform touch slop and maximum fling velocity, and converts the default
		// minimum width from dp to pixels.
		_scroller = new Scroller(getContext());
		final ViewConfiguration configuration=ViewConfiguration.get(getContext());
		_touchSlop=configuration.getScaledTouchSlop();
		_maximumVelocity=configuration.getScaledMaximumFlingVelocity();
		_minChildWidth= DisplayUtil.dipToPixel(getContext(), DEFAULT_MIN_CHILD_WIDTH);
	}

	private void snapToDestination(boolean bypassRestriction) {
		// After a rotation, the offset becomes an index using the pre-rotation width, shifted by
		// the change in per-screen count: offset 1000 at old width 500 is index 2, and going from
		// 2 to 3 per screen gives 2 - 3 + 2 = 1. Otherwise the offset rounds to the nearest child:
		// 760 at width 499 gives (760 + 249) / 499 = 2.
		if (_scrollRequested!=SCROLL_NO) {
			return;
		}
		final int screenWidth = _childWidth;
		final int whichScreen;
		if (_orientationChanged) {
			final int lastScreenWidth = _lastChildWidth;
			int currentRelativeScrollX = getScrollX() / lastScreenWidth;
			whichScreen = currentRelativeScrollX - _childrenPerScreen + _lastChildrenPerScreen;
			_orientationChanged = false;
		} else {
			whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
		}
		snapToScreen(whichScreen, bypassRestriction);
	}

	@NonNull
	private Pair<Integer, Integer> computeChildCountAndWidth(int widthWithPadding) {
		// Starts from how many minimum widths fit, at least 1, and drops one child if the dividers
		// push the width below the minimum: 680 px with a 340 minimum first gives 2 at 339 px,
		// then 1 at 680 px.
		int childCount = Math.max(widthWithPadding / _minChildWidth, 1);
		int childWidth = computeChildWidth(widthWithPadding, childCount);
		if (childWidth < _minChildWidth && childCount > 1) {
			childCount--;
			childWidth = computeChildWidth(widthWithPadding, childCount);
		}
		return new Pair<>(childCount, childWidth);
	}

	private int getAdjustedChildCount() {
		// Rounding up also counts a final content view that has no divider after it.
		return (int)Math.ceil(super.getChildCount() / 2.0f);
	}

	private int computeChildWidth(int widthWithPadding, int childCount) {
		// Subtracts one divider between each pair of children and splits the rest evenly; integer
		// division drops the remainder.
		return (widthWithPadding - (childCount - 1) * DIVIDER_WIDTH) / childCount;
	}

	private void addDivider() {
		LayoutInflater inflater=LayoutInflater.from(this.getContext());
		// Inflated without a parent, so addView supplies the layout params, and their width is
		// then forced to the divider width.
		View divider=inflater.inflate(R.layout.swipe_layout_divider, null);
		super.addView(divider);
		LayoutParams lp=divider.getLayoutParams();
		lp.width=DIVIDER_WIDTH;
	}

	private boolean isDivider(int i) {
		// Dividers sit at odd raw indices because each child is followed by one divider.
		return i%2!=0;
	}

	private int toInternalIndex(int index) {
		return index * 2;
	}
	/*==========================================================================================
	 * interfaces
	 * ==========================================================================================
	 */
	public interface OnChildrenPerScreenChangedListener {
		/**
		 * Receives the new number of children that fit on one screen.
		 */
		public void onChildrenPerScreenChanged(int newCount);
	}

	public interface OnScrollListener {
		/**
		 * Receives the horizontal scroll offset in pixels.
		 */
		public void onScrolled(SwipeLayout swipeLayout, int scrollPosition);
	}
}
