/*
 * Data-binding adapters that take maxHeight and maxWidth in dp from layouts and give
 * MaxSizeFrameLayout pixel values converted by StyleUtil.dpToPixel.
 */
package com.pelmeria.android.style.bindings;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.widget.MaxSizeFrameLayout;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

public class MaxSizeFrameLayoutBindings
{

    @BindingAdapter("maxHeight")
    public static void setMaxHeight(@NonNull MaxSizeFrameLayout frameLayout,
            @Dp float maxHeightInDp)
    {
        // A limit of 0 stays 0, while a small positive one such as 0.2 dp rounds up to 1 pixel
        // instead of vanishing.
        frameLayout.setMaxHeight(StyleUtil.dpToPixel(maxHeightInDp));
    }


    @BindingAdapter("maxWidth")
    public static void setMaxWidth(@NonNull MaxSizeFrameLayout frameLayout,
            @Dp float maxWidthInDp)
    {
        frameLayout.setMaxWidth(StyleUtil.dpToPixel(maxWidthInDp));
    }
}
