/*
 * Subclass of the viewpagerindicator library's CirclePageIndicator that only adds a data-binding
 * adapter; its three constructors pass straight through to the library.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.util.AttributeSet;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

/**
 * The library's circle indicator, with its radius settable in dp from a binding.
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lets a layout binding set the dpRadius attribute. The dp value goes through
     * StyleUtil.dpToPixel before the library's setRadius receives it.
     */
    @BindingAdapter("dpRadius")
    public static void setDpRadius(CirclePageIndicator view, @Dp float radius) {
        view.setRadius(StyleUtil.dpToPixel(radius));
    }
}
