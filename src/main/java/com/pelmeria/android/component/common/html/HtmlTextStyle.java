/*
 * Immutable value for one text element: an ARGB color, a size in dp that CssBuilder truncates to
 * whole px, and an optional font-family list.
 */
package com.pelmeria.android.component.common.html;

import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

import com.pelmeria.android.style.Dp;

public class HtmlTextStyle {

    @ColorInt
    public final int color;

    @Dp
    public final float size;

    /**
     * When this is null, CssBuilder.textStyle skips the font-family declaration.
     */
    @Nullable
    public final String fontFamily;


    public HtmlTextStyle(int color, @Dp float size, @Nullable String fontFamily) {
        this.color = color;
        this.size = size;
        this.fontFamily = fontFamily;
    }

}
