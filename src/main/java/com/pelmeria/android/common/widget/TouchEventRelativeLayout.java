/*
 * Lets a delegate see each touch event before the layout's normal dispatch. The delegate is asked
 * first every time, and the usual RelativeLayout dispatch to children runs only when it returns
 * false or no delegate is set.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that shows every touch event to a delegate before dispatching it to its children.
 */
public class TouchEventRelativeLayout extends RelativeLayout {

    /**
     * Sees each touch event first; returning true consumes it, false lets the layout dispatch it as
     * usual.
     */
    public interface DispatchTouchEventDelegate {
        boolean dispatchTouchEvent(MotionEvent event);
    }

    /**
     * Null by default, in which case the layout behaves exactly like a plain RelativeLayout.
     */
    private DispatchTouchEventDelegate _dispatchTouchEventDelegate;

    public TouchEventRelativeLayout(Context context) {
        super(context);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If the delegate returns true, the children never see that event, and this method reports
        // the event as handled.
        if (_dispatchTouchEventDelegate != null && _dispatchTouchEventDelegate.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Can be called at any time; passing null brings back plain dispatch.
     */
    public void setDispatchTouchEventDelegate(DispatchTouchEventDelegate delegate) {
        _dispatchTouchEventDelegate = delegate;
    }
}
