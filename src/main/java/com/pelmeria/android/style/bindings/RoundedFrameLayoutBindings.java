/*
 * Data-binding adapters for RoundedFrameLayout: cornerRadius arrives in dp and is converted to
 * whole pixels, and borderColor is a packed ARGB int passed through unchanged.
 */
package com.pelmeria.android.style.bindings;

import android.databinding.BindingAdapter;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.widget.frame.RoundedFrameLayout;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

public class RoundedFrameLayoutBindings
{

    @BindingAdapter("cornerRadius")
    public static void setCornerRadius(@NonNull RoundedFrameLayout frameLayout,
            @Dp float cornerRadiusInDp)
    {
        // dpToPixel rounds to an int, so for example 4.3 dp at a factor of 2 becomes 9 pixels.
        frameLayout.setCornerRadius(StyleUtil.dpToPixel(cornerRadiusInDp));
    }


    @BindingAdapter("borderColor")
    public static void setBorderColor(@NonNull RoundedFrameLayout frameLayout, @ColorInt int color)
    {
        frameLayout.setBorderColor(color);
    }
}
