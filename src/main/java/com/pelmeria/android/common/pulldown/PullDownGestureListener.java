/*
 * Detects a vertical drag during one touch gesture and reports at most one pull-up or pull-down
 * per gesture to a PullDownListener. onDown clears a per-gesture flag, and onScroll compares the
 * current Y with the gesture's start Y against thresholds converted from dip to pixels in the
 * constructor. A pull-down needs a longer drag than a pull-up and counts only when the list cannot
 * scroll further up.
 */
package com.pelmeria.android.common.pulldown;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.utils.common.DisplayUtil;

public class PullDownGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final boolean LOG_DEBUG = false;

    private ListView _listView;

    private int _minOverScroll;

    private int _minScroll;

    private PullDownListener _pullDownListener;

    /**
     * Set once a callback has fired in the current gesture; onDown clears it so the next gesture
     * can fire again.
     */
    private boolean _consumed;

    public PullDownGestureListener(Context context, ListView listView, PullDownListener listener) {
        _listView = listView;
        _minScroll = DisplayUtil.dipToPixel(context, 10);
        _minOverScroll = DisplayUtil.dipToPixel(context, 50);

        _pullDownListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
//        将_consumed设置为false;
        _consumed = false;

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean canScrollUp = false;
        if (_listView instanceof OverScrollListView) {
            // For other list types canScrollUp stays false, so the top-of-list check never blocks
            // a pull-down.
            canScrollUp = ((OverScrollListView) _listView).canScrollVerticallyCompat(-1);
        }

        boolean pullDown;
        boolean pullUp;
        // Total drag since the finger went down, positive when moving down. Example at density 1:
        // start y 300, now y 250 gives diff -50, and 50 > 10 makes it a pull-up.
        int diff = (int) (e2.getY() - e1.getY());

        if (-diff > _minScroll) {
            pullUp = true;
        } else {
            pullUp = false;
        }
        if (diff > _minOverScroll && !canScrollUp) {
            pullDown = true;
        } else {
            pullDown = false;
        }

//       每次手势只触发一次 pullUp 或 pullDown
        if (pullUp && !_consumed) {
            boolean tmp = _pullDownListener.onPullUp();
            _consumed = true;
            return tmp;
        } else if (pullDown && !_consumed) {
            boolean tmp = _pullDownListener.onPullDown();
            _consumed = true;
            return tmp;
        }

        return false;
    }
}
