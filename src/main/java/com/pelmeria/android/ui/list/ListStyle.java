/*
 * Recycler style extended with item spacing in dp and a divider color. ListUIBase shows no spacing
 * at zero or below, and no divider at color 0.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.ColorInt;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.recycler.RecyclerStyle;

public interface ListStyle extends RecyclerStyle {

    @Dp float getSpacing();

    void setSpacing(@Dp float spacing);

    @ColorInt int getDividerColor();

    void setDividerColor(@ColorInt int color);

}
