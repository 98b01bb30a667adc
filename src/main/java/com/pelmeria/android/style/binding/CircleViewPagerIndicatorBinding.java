/*
 * Data-binding adapter for a "radius" attribute on CirclePageIndicator; the dp value passes
 * through the inherited d2p helper before setRadius.
 */
package com.pelmeria.android.style.binding;

import android.databinding.BindingAdapter;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.Dp;
import com.viewpagerindicator.CirclePageIndicator;

public class CircleViewPagerIndicatorBinding extends CustomBindings {

    @BindingAdapter("radius")
    public static void setRadius(CirclePageIndicator view, @Dp float radius) {
        view.setRadius(d2p(radius));
    }
}
