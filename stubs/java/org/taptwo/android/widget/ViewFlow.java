package org.taptwo.android.widget;

// Small stand-in for ViewFlow of the android-viewflow library (which no registry serves): an
// AdapterView that shows one adapter view at a time and flips to the next or previous one by a
// horizontal swipe. Only what the app calls or overrides.

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Lays the views of its adapter side by side, one screen wide each, and scrolls between them.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /** Fling speed (pixels per second) above which a swipe flips to the neighbour screen. */
    private static final int SNAP_VELOCITY = 1000;
    private static final int INVALID_SCREEN = -1;

    private Adapter _adapter;
    private FlowIndicator _indicator;
    private int _currentScreen;
    private int _nextScreen = INVALID_SCREEN;
    private boolean _dragging;
    private float _lastMotionX;
    private Scroller _scroller;
    private VelocityTracker _velocityTracker = VelocityTracker.obtain();
    private int _touchSlop;
    private int _maximumVelocity;

    private final DataSetObserver _dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init(context);
    }

    /**
     * The library keeps only sideBuffer views on each side of the current one; this stand-in keeps
     * all views, so the value is not needed.
     */
    public ViewFlow(Context context, int sideBuffer) {
        super(context);
        init(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        _scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        _touchSlop = configuration.getScaledTouchSlop();
        _maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public Adapter getAdapter() {
        return _adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    /**
     * Shows the adapter's views starting at initialPosition; a negative position starts at 0.
     */
    public void setAdapter(Adapter adapter, int initialPosition) {
        if (_adapter != null) {
            _adapter.unregisterDataSetObserver(_dataSetObserver);
        }
        _adapter = adapter;
        if (_adapter != null) {
            _adapter.registerDataSetObserver(_dataSetObserver);
        }
        resetViews();
        setSelection(initialPosition);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        _indicator = flowIndicator;
        _indicator.setViewFlow(this);
    }

    @Override
    public int getSelectedItemPosition() {
        return _currentScreen;
    }

    @Override
    public View getSelectedView() {
        return getChildAt(_currentScreen);
    }

    @Override
    public void setSelection(int position) {
        _scroller.forceFinished(true);
        _nextScreen = INVALID_SCREEN;
        _currentScreen = Math.max(0, Math.min(position, getChildCount() - 1));
        scrollTo(_currentScreen * getWidth(), 0);
        if (_indicator != null) {
            _indicator.onSwitched(getSelectedView(), _currentScreen);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width may change with the orientation; the next layout puts the current screen back
        // in view.
        setSelection(_nextScreen != INVALID_SCREEN ? _nextScreen : _currentScreen);
        requestLayout();
    }

    @Override
    public void computeScroll() {
        if (_scroller.computeScrollOffset()) {
            scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
            postInvalidate();
        } else if (_nextScreen != INVALID_SCREEN) {
            _currentScreen = _nextScreen;
            _nextScreen = INVALID_SCREEN;
            if (_indicator != null) {
                _indicator.onSwitched(getSelectedView(), _currentScreen);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _lastMotionX = ev.getX();
                // A touch while the flow still moves catches it at once.
                _dragging = !_scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!_dragging && Math.abs(ev.getX() - _lastMotionX) > _touchSlop) {
                    _dragging = true;
                    _lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                _dragging = false;
                break;
        }
        return _dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a flip where it is; the release settles on a screen again.
                _scroller.forceFinished(true);
                _nextScreen = INVALID_SCREEN;
                _lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!_dragging && Math.abs(x - _lastMotionX) > _touchSlop) {
                    _dragging = true;
                    _lastMotionX = x;
                }
                if (_dragging) {
                    // The content follows the finger, but not past the first or last screen.
                    int maxScrollX = Math.max(0, (getChildCount() - 1) * getWidth());
                    int scrollX = getScrollX() + (int) (_lastMotionX - x);
                    scrollTo(Math.max(0, Math.min(scrollX, maxScrollX)), 0);
                    _lastMotionX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int width = getWidth();
                if (width > 0) {
                    // A fast swipe flips to the neighbour, a slow one settles on the nearest screen.
                    _velocityTracker.computeCurrentVelocity(1000, _maximumVelocity);
                    int velocityX = _dragging ? (int) _velocityTracker.getXVelocity() : 0;
                    int screen = (getScrollX() + width / 2) / width;
                    if (velocityX > SNAP_VELOCITY && _currentScreen > 0) {
                        screen = _currentScreen - 1;
                    } else if (velocityX < -SNAP_VELOCITY && _currentScreen < getChildCount() - 1) {
                        screen = _currentScreen + 1;
                    }
                    snapToScreen(screen);
                }
                _dragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any measure mode is accepted here, while the library's ViewFlow throws an
        // IllegalStateException unless both width and height are measured EXACTLY.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every view fills one screen.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, i * width + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        if (_scroller.isFinished()) {
            scrollTo(_currentScreen * width, 0);
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (_indicator != null) {
            _indicator.onScrolled(h, v, oldh, oldv);
        }
    }

    /**
     * Rebuilds the views from the adapter; safe during a layout pass (GridViewFlow changes its
     * adapter while being measured).
     */
    private void resetViews() {
        removeAllViewsInLayout();
        int count = _adapter != null ? _adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View child = _adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        _currentScreen = Math.max(0, Math.min(_currentScreen, count - 1));
        requestLayout();
        invalidate();
    }

    private void snapToScreen(int screen) {
        _nextScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        int dx = _nextScreen * getWidth() - getScrollX();
        _scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 500));
        invalidate();
    }

    private void trackVelocity(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            _velocityTracker.clear();
        }
        _velocityTracker.addMovement(ev);
    }
}
