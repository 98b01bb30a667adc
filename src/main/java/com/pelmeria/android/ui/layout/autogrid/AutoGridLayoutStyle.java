/*
 * Style values for the auto-grid, all in dp: the minimum gap between columns, the gap between
 * rows, and the fixed width and height of each cell.
 */
package com.pelmeria.android.ui.layout.autogrid;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AutoGridLayoutStyle extends Style {

    @Dp
    float getMinHorizontalSpacing();

    void setMinHorizontalSpacing(@Dp float value);

    @Dp
    float getVerticalSpacing();

    void setVerticalSpacing(@Dp float value);

    void setItemWidth(@Dp float value);

    @Dp
    float getItemWidth();

    void setItemHeight(@Dp float value);

    @Dp
    float getItemHeight();
}
