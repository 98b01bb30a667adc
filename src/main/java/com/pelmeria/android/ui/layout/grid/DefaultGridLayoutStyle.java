/*
 * Holds the grid settings that DefaultGridLayoutUI reads when placing children: orientation,
 * column and row limits, spacing between cells and weights. assemble sets the defaults after the
 * base style has assembled. copyFrom copies every grid field from another GridLayoutStyle on top
 * of the base fields, so one style can take its values from another. Setters store values as
 * given, with no range checks.
 */
package com.pelmeria.android.ui.layout.grid;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GridLayoutStyle.class)
public class DefaultGridLayoutStyle extends StyleBase implements GridLayoutStyle, ComponentAssembly
{
    // region VARIABLES
    private int _orientation;
    /**
     * Only a positive value makes the grid UI compute fixed cell positions and spacing margins.
     */
    private int _maxColumns;
    private int _maxRows;
    /**
     * Not set in assemble, so it starts at Java's default 0.0f; the grid UI passes it through
     * StyleUtil.dpToPixel to get the left margin of each child outside the first column.
     */
    private float _horizontalSpacing;
    private float _verticalSpacing;
    /**
     * Used as the weight of each child's column spec; the 0.0f default gives columns no share of
     * extra width.
     */
    private float _columnWeight;
    private float _rowWeight;
    // endregion

    @Override
    public void assemble(@NonNull final ComponentFactory factory,
                         @NonNull final AssemblyContext context)
    {
        // assemble the style base components
        super.assemble(factory, context);

        // setup style defaults
        _orientation        = GridLayout.HORIZONTAL;
        // UNDEFINED means no column limit, which the grid UI handles by letting GridLayout place
        // children itself.
        _maxColumns         = GridLayout.UNDEFINED;
        _maxRows            = GridLayout.UNDEFINED;
        _columnWeight       = 0.0f;
        _rowWeight          = 0.0f;
    }

    // region IMPLEMENTATION - STYLE
    @Override
    public void setOrientation(final int orientation)
    {
        _orientation = orientation;
    }

    @Override
    public void setMaxColumns(final int maxColumns)
    {
        _maxColumns = maxColumns;
    }

    @Override
    public void setMaxRows(final int maxRows)
    {
        _maxRows = maxRows;
    }

    @Override
    public void setHorizontalSpacing(final float horizontalSpacing)
    {
        _horizontalSpacing = horizontalSpacing;
    }

    @Override
    public void setVerticalSpacing(final float verticalSpacing)
    {
        _verticalSpacing = verticalSpacing;
    }

    @Override
    public void setColumnWeight(final float columnWeight)
    {
        _columnWeight = columnWeight;
    }

    @Override
    public void setRowWeight(final float rowWeight)
    {
        _rowWeight = rowWeight;
    }

    @Override
    public int getOrientation()
    {
        return _orientation;
    }

    @Override
    public int getMaxColumns()
    {
        return _maxColumns;
    }

    @Override
    public int getMaxRows()
    {
        return _maxRows;
    }

    @Override
    public float getHorizontalSpacing()
    {
        return _horizontalSpacing;
    }

    @Override
    public float getVerticalSpacing()
    {
        return _verticalSpacing;
    }

    @Override
    public float getColumnWeight()
    {
        return _columnWeight;
    }

    @Override
    public float getRowWeight()
    {
        return _rowWeight;
    }

    @Override
    public void copyFrom(@NonNull final Style source)
    {
        super.copyFrom(source);

        // A source that is not a GridLayoutStyle contributes only the base fields copied by
        // super.copyFrom, and the grid fields keep their current values.
        if(source instanceof GridLayoutStyle)
        {
            final GridLayoutStyle other = (GridLayoutStyle)source;

            _orientation        = other.getOrientation();
            _maxColumns         = other.getMaxColumns();
            _maxRows            = other.getMaxRows();
            _horizontalSpacing  = other.getHorizontalSpacing();
            _verticalSpacing    = other.getVerticalSpacing();
            _columnWeight       = other.getColumnWeight();
            _rowWeight          = other.getRowWeight();
        }
    }
    // endregion
}
