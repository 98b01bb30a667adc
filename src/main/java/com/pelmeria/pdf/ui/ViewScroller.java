/*
 * Animates a view's scroll position from an android.widget.Scroller and reports start, progress
 * and stop to an optional ScrollListener. startScroll() and fling() cancel any running animation
 * and its posted step before starting anew, so only one step chain runs at a time. onScrollStarted
 * fires only when no animation was running, so replacing one scroll with another reports neither a
 * stop nor a second start.
 */
package com.pelmeria.pdf.ui;

import android.view.View;
import android.widget.Scroller;

public class ViewScroller {

    private static final String     LOG_TAG     = "Pdf";
    private static final boolean    LOG_DEBUG   = false;

    private View _view;

    /*
    Drives scrollTo(x, y) of a view from a Scroller.  A scroll is started with startScroll() or fling(), then
    the scroll handler is posted repeatedly on the view: each run computes the scroll offset, scrolls the view,
    notifies the listener and requests a layout, until the Scroller is finished. */

    public void startScroll (int startX, int startY, int dX, int dY) {
        // Captured before forceFinished, since that call makes isFinished true and would hide an
        // ongoing scroll.
        boolean wasScrolling = !_scroller.isFinished();
        _scroller.forceFinished(true);
        _view.removeCallbacks(_scrollHandler);
        if(!wasScrolling && _scrollListener != null) _scrollListener.onScrollStarted();
        _scroller.startScroll(startX, startY, dX, dY);
        _view.post(_scrollHandler);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY){
        boolean wasScrolling = !_scroller.isFinished();
        _scroller.forceFinished(true);
        _view.removeCallbacks(_scrollHandler);
        if(!wasScrolling && _scrollListener != null) _scrollListener.onScrollStarted();
        _scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        _view.post(_scrollHandler);
    }

    public void stop() {
        boolean wasScrolling = !_scroller.isFinished();
        _scroller.forceFinished(true);
        _view.removeCallbacks(_scrollHandler);
        // Notifies only if an animation was actually interrupted; a scroll that ran out already
        // reported its stop from the handler.
        if (wasScrolling && _scrollListener != null) _scrollListener.onScrollStopped();
    }

    Runnable _scrollHandler = new Runnable () {
        @Override
        public void run() {
            if (_scroller.computeScrollOffset()) {
                int x = _scroller.getCurrX();
                int y = _scroller.getCurrY();
                _view.scrollTo(x, y);
                if(_scrollListener != null) _scrollListener.onScrolled(x, y);
                // Requesting a layout each step lets the view relayout at the new offset;
                // reposting continues until computeScrollOffset returns false.
                _view.requestLayout(); _view.post(this);
            } else {
                if (_scrollListener != null) _scrollListener.onScrollStopped();
            }
        }
    };

    public ViewScroller(View view) {
        _view = view;
        _scroller = new Scroller(view.getContext());
    }

    private Scroller _scroller;

    public static interface ScrollListener {
        void onScrollStarted();
        void onScrollStopped();
        void onScrolled(int x, int y);
    }
    /**
     * May be null; every callback site checks before calling it.
     */
    private ScrollListener _scrollListener;
    public ScrollListener getScrollListener(){ return _scrollListener; }
    public void setScrollListener(ScrollListener listener){ this._scrollListener = listener; }
}
