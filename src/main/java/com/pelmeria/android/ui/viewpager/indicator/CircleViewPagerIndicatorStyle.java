/*
 * Describes how the circle page indicator is drawn. It gives three colors as ARGB ints and a
 * circle radius in dp, and the indicator's layout binding reads them.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.support.annotation.ColorInt;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a circle page indicator: circle colors and radius.
 */
@ProductId
public interface CircleViewPagerIndicatorStyle extends Style {

    @ColorInt int getFillColor();

    @ColorInt int getPageColor();

    @ColorInt int getStrokeColor();

    @Dp float getRadius();
}
