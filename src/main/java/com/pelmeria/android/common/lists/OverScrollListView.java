/*
 * A ListView that replaces the framework's vertical overscroll limit with its own distance, 48 dip
 * by default. It forwards overscroll and scroll-change callbacks to one optional listener after
 * the base class has handled them. It also offers a vertical scroll check that works below API 14
 * by computing from scroll offset and range.
 */
package com.pelmeria.android.common.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pelmeria.utils.common.DisplayUtil;

/**
 * A {@link android.widget.ListView} in which you can set the number of overscroll pixels and
 * which reports calls to
 * {@link #onOverScrolled(int, int, boolean, boolean)} and 
 * {@link #onScrollChanged(int, int, int, int)} to an {@link OnOverScrollListener}. 
 */
public class OverScrollListView extends ListView {
    private OnOverScrollListener _onOverScrollListener;
    /**
     * Measured in pixels, and set to 48 dip by every constructor.
     */
    private int _maxYOverScrollDistance;
    
    private static final boolean LOG_DEBUG = false;

    public OverScrollListView(Context context) {
        super(context);

        init(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if (_onOverScrollListener != null) {
            // This runs after super, so the listener sees the scroll position already applied.
            _onOverScrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (_onOverScrollListener != null) {
            _onOverScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        // The vertical limit passed in by the framework is discarded in favour of the stored
        // distance. The horizontal limit is passed through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, _maxYOverScrollDistance, isTouchEvent);
    }

    @SuppressLint("NewApi") 
    public boolean canScrollVerticallyCompat(int direction) {
        // canScrollVertically is available on View from API 14.
        if (Build.VERSION.SDK_INT >= 14) {
            // If we have api 14 available, use it
            return super.canScrollVertically(direction);
        } else {
            // Otherwise compute it from the vertical scroll offset and range
            final int offset = computeVerticalScrollOffset();
            // Range is how far the content extends beyond the visible extent. A range of 0 means
            // the content fits, so no scrolling is possible in either direction.
            final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
            if (range == 0) return false;
            if (direction < 0) {
                return offset > 0;
            } else {
                // With range 100, offset 99 already counts as the bottom, so the last pixel step
                // is treated as the end.
                return offset < range - 1;
            }
        } 
    }

    public int getMaxYOverScrollDistance() {
        return _maxYOverScrollDistance;
    }

    public OnOverScrollListener getOnOverScrollListener() {
        return _onOverScrollListener;
    }

    /**
     * The value is read on every overScrollBy call, so a change takes effect on the next scroll.
     */
    public void setMaxYOverScrollDistance(int maxYOverScrollDistance) {
        _maxYOverScrollDistance = maxYOverScrollDistance;
    }

    public void setOnOverScrollListener(OnOverScrollListener onOverScrollListener) {
        _onOverScrollListener = onOverScrollListener;
    }

    private void init(Context context) {
        _maxYOverScrollDistance = DisplayUtil.dipToPixel(context, 48);
    }

    public static interface OnOverScrollListener {
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
