/*
 * Style properties for a grid: orientation, limits on columns and rows, spacing in dp, and the
 * weights given to columns and rows, each with a getter and a setter.
 */
package com.pelmeria.android.ui.layout.grid;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style of a GridLayoutUI; a column count of zero or less (GridLayout.UNDEFINED) lets the grid
 * place its children itself.
 */
@ProductId
public interface GridLayoutStyle extends Style
{
    int getOrientation();

    void setOrientation(int orientation);

    int getMaxColumns();

    void setMaxColumns(int maxColumns);

    int getMaxRows();

    void setMaxRows(int maxRows);

    @Dp
    float getHorizontalSpacing();

    void setHorizontalSpacing(@Dp float horizontalSpacing);

    @Dp
    float getVerticalSpacing();

    void setVerticalSpacing(@Dp float verticalSpacing);

    float getColumnWeight();

    void setColumnWeight(float columnWeight);

    float getRowWeight();

    void setRowWeight(float rowWeight);
}
