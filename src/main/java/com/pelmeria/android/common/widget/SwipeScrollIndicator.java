/*
 * Draws a row of small bars that mirrors a SwipeLayout's scroll position, filling the part of each
 * bar that matches the portion of that child on screen. The view learns about the layout only
 * through onScrolled, which stores the layout and offset, shows or hides the view, restarts the
 * fade timer and requests a redraw, plus a relayout when the child count changes. When a fade-out
 * time is set, a background task counts in roughly one-millisecond steps. When the count is done,
 * it starts the platform fade-out animation, and the end of that animation hides the view.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelmeria.ifxshop.R;

public class SwipeScrollIndicator extends View implements SwipeLayout.OnScrollListener, Animation.AnimationListener {
	private final Paint _paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint _paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Listener handed to the fade-out animation; it defaults to this view, so the end of the
	 * animation hides it.
	 */
	public Animation.AnimationListener _animationListener = this;
	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;
	private SwipeLayout _swipeView;
	private int _childCount=0;
	private int _currentScroll=0;
	/**
	 * Fade delay in timer steps; 0 disables fading.
	 */
	private int _fadeOutTime=0;
	private Animation _animation;
	private FadeTimer _timer;
	private int _singleIndicatorWidth;
	private int _indicatorHeight;
	private int _separatorWidth;
	/*==========================================================================================
	 * overridden methods
	 * ==========================================================================================
	 */
	public SwipeScrollIndicator(Context context) {
		super(context);
		// Sizes here are raw pixels, with white fill for active bars and white stroke for inactive
		// ones.
		_singleIndicatorWidth = 12;
		_indicatorHeight = 18;
		_separatorWidth = 2;
		initColors(Color.WHITE, Color.WHITE, STYLE_FILL, STYLE_STROKE);
	}

	public SwipeScrollIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes fall back to a filled white active bar, a translucent-white stroked inactive
		// bar, no fade, and the same sizes as the plain constructor.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeScrollIndicator);

		final int activeType = a.getInt(R.styleable.SwipeScrollIndicator_activeType, STYLE_FILL);
		final int activeColor = a.getColor(R.styleable.SwipeScrollIndicator_activeColor, 0xFFFFFFFF);

		final int inactiveType = a.getInt(R.styleable.SwipeScrollIndicator_inactiveType, STYLE_STROKE);
		final int inactiveColor = a.getColor(R.styleable.SwipeScrollIndicator_inactiveColor, 0x44FFFFFF);

		_fadeOutTime = a.getInt(R.styleable.SwipeScrollIndicator_fadeOut, 0);
		_singleIndicatorWidth = (int)a.getDimension(R.styleable.SwipeScrollIndicator_indicatorWidth, 12);
		_indicatorHeight = (int)a.getDimension(R.styleable.SwipeScrollIndicator_indicatorHeight, 18);
		_separatorWidth = (int)a.getDimension(R.styleable.SwipeScrollIndicator_separatorWidth, 2);

		initColors(activeColor, inactiveColor, activeType, inactiveType);
	}

	@Override
	public void onScrolled(SwipeLayout swipeLayout, int scrollPosition) {
		// The layout reference is stored only here, so nothing is drawn until the first scroll
		// callback.
		_swipeView = swipeLayout;
		resetVisibility();
		resetTimer();
		_currentScroll=scrollPosition;
		if (_childCount != swipeLayout.getChildCount()) {
			_childCount = swipeLayout.getChildCount();
			// Posted rather than called directly, since this callback can arrive during the
			// layout's own onLayout through snapToScreen.
			post(new Runnable() {

				@Override
				public void run() {
					requestLayout();
				}

			});
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (_swipeView==null) return;

		final int paddingLeft = getPaddingLeft();
		final int paddingRight = getPaddingRight();
		final int viewWidth = getWidth();
		int horizontalOffset;

		int boxWidth = _swipeView.getChildWidth();
		int adjustedChildCount = _swipeView.getChildCount();
		int visibleChildren = _swipeView.getMaxChildrenPerScreen();

		int boxHeight=_indicatorHeight;

		//ratio of child width to indicator width
		float stride = boxWidth / _singleIndicatorWidth;

		// One bar per child but at least one screen's worth, while the active span covers at most
		// one screen of children.
		int totalIndicatorLength = Math.max(adjustedChildCount, visibleChildren);
		int activeClipWidth = Math.min(adjustedChildCount, visibleChildren) * boxWidth;
		int clipAmount = activeClipWidth;
		//centering on screen
		int totalSpacingWidth = _separatorWidth * (totalIndicatorLength - 1);
		int adjustedPageDiff = (viewWidth + paddingLeft - paddingRight - totalSpacingWidth) / 2;

		// Shifts the row so the middle of the visible range sits near the centre: the offset plus
		// half a screen, converted to indicator pixels, is subtracted from the centred start.
		horizontalOffset = adjustedPageDiff - (int) ((_currentScroll + (visibleChildren * boxWidth / 2)) / stride);
		int paddingTop = getPaddingTop();

		// min and max bound child i's span in scroll pixels and advance by one child width per
		// bar.
		int min=0;
		int max=boxWidth;

		for (int i=0; i<totalIndicatorLength; i++) {
			final int totalOffset=((i*_singleIndicatorWidth)+(i*_separatorWidth)+horizontalOffset);
			float startX=totalOffset;
			float startY=paddingTop;
			float stopX=(totalOffset+_singleIndicatorWidth);
			float stopY=((paddingTop+boxHeight));
			//draw inactive
			canvas.drawRect(startX, startY, stopX, stopY, _paintInactive);

			//draw clip inside the active bounds based on child fragment or offset
			int minX=_currentScroll;
			int maxX=_currentScroll+clipAmount;
			// A bar is filled from clipLeft to its end if the visible range starts inside it, from
			// its start to clipRight if the range ends inside it, and fully if the range covers
			// it. Example: width 499, stride 41, offset 250 fills bar 0 from 250 / 41 = 6 to its
			// end.
			boolean lowerInBounds=(minX>=min)&&minX<max;
			boolean upperInBounds=(maxX>=min)&&(maxX<max);
			boolean fullyInBounds=minX<=min&&maxX>=max;
			int clipLeft = (int) (((minX) % boxWidth) / stride);
			int clipRight = (int) (((minX + clipAmount) % boxWidth) / stride);
			if (lowerInBounds) {
				canvas.drawRect(totalOffset + clipLeft, startY, stopX, stopY, _paintActive);
			} else if (upperInBounds) {
				canvas.drawRect(startX, startY,totalOffset + clipRight, stopY, _paintActive);
			} else if (fullyInBounds) {
				canvas.drawRect(startX, startY, stopX, stopY, _paintActive);
			}
			min+=boxWidth;
			max+=boxWidth;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	/*=========================================================================================================
	* class methods
	* =========================================================================================================
	*/
	public void setFadeOutTime(int time) {
		_fadeOutTime=time;
	}

	public void setFillColor(int color) {
		_paintActive.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		_paintInactive.setColor(color);
		invalidate();
	}

	private void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		if (inactiveType != STYLE_FILL) {
			_paintInactive.setStyle(Paint.Style.STROKE);
		} else {
			_paintInactive.setStyle(Paint.Style.FILL);
		}
		_paintInactive.setColor(inactiveColor);
		if (activeType != STYLE_STROKE) {
			_paintActive.setStyle(Paint.Style.FILL);
		} else {
			_paintActive.setStyle(Paint.Style.STROKE);
		}
		_paintActive.setColor(activeColor);
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			//We were told how big to be
			result = specSize;
		} else {
			//Measure the indicator
			result = _indicatorHeight + getPaddingTop() + getPaddingBottom() + 1;
			if (specMode == MeasureSpec.AT_MOST) {
				//Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			int indicatorCount = 0;
			if (_swipeView!=null) {
				int adjustedChildCount = _swipeView.getChildCount();
				int visibleChildren = _swipeView.getMaxChildrenPerScreen();
				// With a layout attached, reserves 2 * max(children, per screen) - per screen
				// bars, so 5 children at 2 per screen gives 8.
				indicatorCount=(2*Math.max(adjustedChildCount,visibleChildren))-visibleChildren;
			}
			int addedPadding=indicatorCount-1;
			// Adds the separators between bars, the padding and one extra pixel, as measureHeight
			// does.
			result = (indicatorCount * _singleIndicatorWidth) + getPaddingLeft() + getPaddingRight() + (addedPadding * _separatorWidth) + 1;
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private void resetTimer() {
		// With fading enabled, a running timer has its count restarted; otherwise a new task is
		// started, since an AsyncTask runs only once.
		if (_fadeOutTime>0) {
			if (_timer!=null&&_timer._run) {
				_timer.resetTimer();
			} else {
				_timer = new FadeTimer();
				_timer.execute();
			}
		}
	}

	private void resetVisibility() {
		// Hidden when the layout has no content children, and shown again on any scroll after a
		// fade.
		if (_swipeView.getChildCount()<1) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}
	/*=========================================================================================================
	* inner classes
	* =========================================================================================================
	*/
	private class FadeTimer extends AsyncTask<Void, Void, Void> {
		/**
		 * Stays true until the count reaches _fadeOutTime; resetTimer only rewinds the count, so a
		 * running task keeps going.
		 */
		private boolean _run = true;
		private int timer=0;

		@Override
		protected Void doInBackground(Void... voids) {
			// Sleeps 1 ms per step, and the loop ends only when the count equals _fadeOutTime
			// exactly.
			while (_run) {
				try {
					Thread.sleep(1);
					timer++;
					if (timer==_fadeOutTime) {
						_run=false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the count ends, loading the platform fade-out and
			// starting it on this view.
			_animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			_animation.setAnimationListener(_animationListener);
			startAnimation(_animation);
		}

		public void resetTimer() {
			timer=0;
		}

	}
}
