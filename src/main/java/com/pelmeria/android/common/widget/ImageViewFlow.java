/*
 * A ViewFlow whose touch interception is turned off: the superclass still sees each intercepted
 * event, but the method always returns false, so children keep receiving the gesture.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.taptwo.android.widget.ViewFlow;

public class ImageViewFlow extends ViewFlow {

    public ImageViewFlow(Context context) {
        super(context);
    }

    public ImageViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewFlow(Context context, int defStyle) {
        super(context, defStyle);
    }

    // region ViewFlow Change

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // never intercept; touch events always reach the child views
        super.onInterceptTouchEvent(ev);
        return false;
    }

    // endregion
}
