package com.pelmeria.pdf.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/* This layout will scale a contained view to zoom, scroll (or pan) it and will resize the page properly
*  when being resized in width/height. */
public class ZoomPanLayout extends ViewGroup {

    private static final String     LOG_TAG = "Pdf";
    private static final boolean    LOG_DEBUG = false;

    private ScaleGestureDetector _scaleGestureDetector;
    private GestureDetector _gestureDetector;

    private ViewScroller _viewScroller;
    private ScrollListener _scrollListener;

    /**
     * Scale 1.0 means the child fits the layout; pinch zoom is clamped to 1.0 through 5.0.
     */
    private float _scale = 1.0f;
    private static final float MIN_SCALE = 1.0F;
    private static final float MAX_SCALE = 5.0f;

    // For now call action states
    private static final int STATE_IDLE = 0;
    private static final int STATE_PANNING = 1;
    private static final int STATE_SCALING = 2;
    private static final int STATE_SCROLLING = 3;
    private int _state = STATE_IDLE;

    public ZoomPanLayout(Context context) {
        super(context);

        // Initialize detectors
        _gestureDetector = new GestureDetector(context, new GestureListener());
        _scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        _viewScroller = new ViewScroller(this);

        _scrollListener = new ScrollListener();
        _viewScroller.setScrollListener(_scrollListener);
    }

    /* Return true if the view can be scrolled in horizontal directions (+1) for right or (-1) for left. */
    public boolean canScrollHorizontallyCompat(int direction) {
        return canScrollHorizontally(direction); }

    /**
     * With the child centered, its left edge is at offset, so scrolling stops once the view edge
     * reaches a child edge; this lets a parent pager take the swipe at a page edge.
     */
    public boolean canScrollHorizontally(int direction) {
        View v = getChildView(); final int offset = getChildOffsetX();
        int pageWidthScaled = v.getMeasuredWidth();

        // For right scrolling, the endpoint is the page width + offset;
        // for left, the endpoint is just the offset.
        if (direction > 0) {
            return getScrollX() + getMeasuredWidth() < pageWidthScaled + offset;
        } else {
            return getScrollX() > offset;
        }
    }

    @Override
    public void addView(View child) {
        // Every addView overload enforces a single child, because offsets, measuring and settling
        // all assume child 0.
        if (getChildCount() > 0) { throw new IllegalStateException("ZoomPanLayout can host only one direct child"); }
        super.addView(child); }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 0) { throw new IllegalStateException("ZoomPanLayout can host only one direct child"); }
        super.addView(child, index); }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) { throw new IllegalStateException("ZoomPanLayout can host only one direct child"); }
        super.addView(child, params); }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 0) { throw new IllegalStateException("ZoomPanLayout can host only one direct child"); }
        super.addView(child, index, params); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {measureChild(getChildAt(0));}
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View childView = getChildView();
        if (childView != null) {
            final int l0 = getChildOffsetX();
            final int t0 = getChildOffsetY();
            final int w0 = childView.getMeasuredWidth();
            final int h0 = childView.getMeasuredHeight();
            childView.layout(l0, t0, l0 + w0, t0 + h0); }
    }

    private int getChildOffsetX() {
        View childView = getChildView();
        // Centers the child within the scaled content area. Example: a width of 1000 at scale 2
        // with an 1800 wide child gives (2000 - 1800) / 2 = 100.
        return (int) ((getMeasuredWidth() * _scale - childView.getMeasuredWidth())/2); }

    private int getChildOffsetY() {
        View childView = getChildView();
        return (int) ((getMeasuredHeight() * _scale - childView.getMeasuredHeight())/2); }

    private void measureChild(View child) {

        // Measure the child to the parent's size * scaled size
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // The child may be at most the scaled layout size; PdfPageView fits the page inside these
        // AT_MOST bounds.
        int wScaled = (int) ((float) viewWidth * _scale);
        int hScaled = (int) ((float) viewHeight * _scale);

        int widthSpec = MeasureSpec.makeMeasureSpec(wScaled, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(hScaled, MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only settle on a real resize (old size not zero) while idle.
        if(oldw != 0 && oldh != 0 && _state == STATE_IDLE) {
            post(new Runnable() {
                @Override
                public void run() {
                    onSettle();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // We try and intercept if we may be scaling or panning.
        _scaleGestureDetector.onTouchEvent(ev);
        // Panning detection is skipped while scaling, so a pinch does not also scroll.
        if (_state != STATE_SCALING) {_gestureDetector.onTouchEvent(ev); }

        // Take down and move touches while scaling or panning.
        int action = ev.getAction();
        // Events are only taken from children once a scale or pan is in progress, so taps still
        // reach the page.
        return (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && (_state == STATE_SCALING || _state == STATE_PANNING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        _scaleGestureDetector.onTouchEvent(ev);
        boolean consumed = false;
        if (_state != STATE_SCALING) { consumed = _gestureDetector.onTouchEvent(ev); }

        // On release after scaling or panning, settle; if the gesture detector didn't consume
        // the event, snap back to the page as well.
        boolean focused = (_state == STATE_SCALING || _state == STATE_PANNING);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if(focused) {
                    _state = STATE_IDLE;
                    onSettle();
                }
                // A snap-back scroll starts when the gesture detector did not consume the release.
                if (!consumed) { snapToPage(); }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(focused) {_state = STATE_IDLE;}
                break;
        }
        return consumed;
    }

    private class ScrollListener implements ViewScroller.ScrollListener {
        public void onScrollStarted() { _state = STATE_SCROLLING;}
        /**
         * Each finished scroll or fling reports the visible region to the child so it can render a
         * sharp tile.
         */
        public void onScrollStopped() { _state = STATE_IDLE; onSettle();}
        public void onScrolled(int x, int y) { }
    }

    /* Define scalingListener */
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private float _initialScale;
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            _state = STATE_SCALING;
            // The scale is computed from the gesture's start scale because onScale returns false,
            // keeping the detector's factor cumulative.
            _initialScale = _scale;
            View childView = getChildView();
            if(childView instanceof ZoomableView) ((ZoomableView) childView).onStartZooming();
            return true; }

        public boolean onScale(ScaleGestureDetector detector) {
            float currentScale = _scale;

            // Scale to min or max if we are beyond
            float newScale = Math.min(Math.max(_initialScale * detector.getScaleFactor(), MIN_SCALE), MAX_SCALE);

            // Keep the zoom centered on the focus point
            int scrollX = getScrollX();
            int scrollY = getScrollY();

            float focusX = scrollX + detector.getFocusX();
            float focusY = scrollY + detector.getFocusY();

            // Figure out the delta correction to the focus based on the total scale
            float deltaScale = newScale / currentScale;
            // Example: a focus at 300 with the scale going from 1 to 1.5 gives a correction of
            // 150, so the focus point stays under the fingers.
            float focusCorrectX = focusX * deltaScale - focusX;
            float focusCorrectY = focusY * deltaScale - focusY;
            scrollBy((int) focusCorrectX, (int) focusCorrectY);

            // Calc official new scale, force a layout of ourselves and the children.
            _scale = newScale;
            requestLayout();

            // Returning false keeps the detector's scale factor relative to the start of the gesture
            return false;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            return; }
    }

    /* Define the gestureListener */
    private class GestureListener implements GestureDetector.OnGestureListener {
        public boolean onDown(MotionEvent e){
            // Stop any flinging here.
            _viewScroller.stop();
            return true; }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Fling within the child's bounds, otherwise snap back to the page.
            View childView = getChildView();
            int startX = getScrollX();
            int startY = getScrollY();
            // Scroll bounds come from the child's laid-out edges, minus the viewport size for the
            // maximum.
            int minX = childView.getLeft();
            int minY = childView.getTop();
            int maxX = childView.getRight() - getWidth();
            int maxY = childView.getBottom() - getHeight();

            // A fling starting at or outside an edge snaps back instead of flinging.
            if(startX > minX && startX < maxX && startY > minY && startY < maxY) {
                // Scroll offsets move opposite to finger velocity, so the velocity is negated.
                _viewScroller.fling(startX, startY, -(int)velocityX, -(int)velocityY, minX, maxX, minY, maxY);
            } else {
                snapToPage();
            }

            return true;
        }

        public void onLongPress(MotionEvent e){
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            _state = STATE_PANNING;

            // Here we need to stop vertical movement if not scaled
            if (_scale == MIN_SCALE ) { distanceY = 0; }

            // Stop horizontal movement at the page edge when not scaled, so the pager can change pages.
            if (distanceX != 0) {
                int direction = distanceX > 0 ? 1 : -1;
                // At minimum scale, horizontal drags stop at the page edge so the event is left
                // for the pager.
                if(!canScrollHorizontallyCompat(direction) && _scale == MIN_SCALE) distanceX = 0;
            }

            if (distanceX != 0 || distanceY != 0) { scrollBy((int) distanceX, (int) distanceY); }
            return true;
        }

        public void onShowPress(MotionEvent e){
        }
        public boolean onSingleTapUp(MotionEvent e){
            return false;
        }
    }

    // Scrolls back onto the page if the scroll position has gone beyond it
    private void snapToPage() {
        int sX = getScrollX();
        int sY = getScrollY();
        int deltaX = -sX;
        int deltaY = -sY;

        // A positive wDiff means the scroll has passed the right end of the scaled content by that
        // many pixels.
        int wDiff = getWidth() + sX - (int)(getWidth()*_scale);
        int hDiff = getHeight() + sY - (int)(getHeight()*_scale);

        // A negative scroll is always pulled back to 0; only otherwise is overshoot on the far
        // side checked.
        if (deltaX <= 0 ) {
            deltaX = wDiff > 0 ? -wDiff : 0; }

        if (deltaY <= 0 ) {
            deltaY = hDiff > 0 ? -hDiff : 0; }

        if (deltaX != 0 || deltaY != 0 ) { startScroll(sX, sY, deltaX, deltaY); }
    }

    private void startScroll(int sX, int sY, int deltaX, int deltaY) {
        _viewScroller.startScroll(sX, sY, deltaX, deltaY); }

    /* Called when the ZoomPanLayout is scaled and moved. A child that implements
    *  ZoomableView will get its onZoomTo() function called with the visible extents
    *  relative to the child's offset. */

    private void onSettle() {
        View v = getChildView();
        if (v != null && v instanceof ZoomableView) {
            ZoomableView iZP = (ZoomableView) v;
            int x1 = getChildOffsetX();
            int y1 = getChildOffsetY();
            // Converts the scroll position from layout coordinates to child coordinates by
            // removing the centering offset.
            int scrollX = getScrollX() - x1;
            int scrollY = getScrollY() - y1;
            int scrollX2 = scrollX + getMeasuredWidth();
            int scrollY2 = scrollY + getMeasuredHeight();

            iZP.onZoomTo(scrollX, scrollY, scrollX2, scrollY2);
        }
    }

    private View getChildView() { return getChildAt(0); }
}
