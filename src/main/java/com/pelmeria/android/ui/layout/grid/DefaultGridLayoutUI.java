/*
 * Lays out component roots in a data-bound GridLayout and, alongside the binding's style, computes
 * each child's cell and margins itself. Children are kept in _children in the order they are added
 * to the grid, and the list index drives placement. Each addElement or applyStyle call walks the
 * whole list and rewrites every child's layout params from the current style. assemble must run
 * first: it inflates the binding, hands it to the base class and applies a style made by the
 * factory, which also sets _style before any child arrives.
 */
package com.pelmeria.android.ui.layout.grid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.GridLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", productId = GridLayoutUI.class)
public class DefaultGridLayoutUI extends ComponentUIBase implements GridLayoutUI,
                                                                   ComponentAssembly
{
    // region VARIABLES
    @Inject
    @NonNull
    private Context _context;

    private GridLayoutUiBinding _binding;
    private GridLayoutStyle         _style;
    /**
     * List index i is used as the child's grid position, so this must stay in step with the views
     * added to _binding.grid.
     */
    private List<ComponentUI>   _children = new ArrayList<>();
    // endregion

    // region IMPLEMENTATION - COMPONENT ASSEMBLY
    @Override
    public void assemble(@NonNull final ComponentFactory factory,
                         @NonNull final AssemblyContext context)
    {
        // inflate components layout
        _binding    = GridLayoutUiBinding.inflate(LayoutInflater.from(_context));

        setBinding(_binding);

        applyStyle(factory.create(GridLayoutStyle.class));
    }
    // endregion

    // region IMPLEMENTATION - PUBLIC - GridLayoutUI
    @Override
    public void addElement(final ComponentUI element)
    {
        _children.add(element);
        _binding.grid.addView(element.getRoot());

        // The new child gets its cell and margins only in this pass, which rewrites the params of
        // every child.
        applyStyle(_style);
    }

    @Override
    public void removeAllElements()
    {
        // Clearing both list and views restarts indexes at 0 for the next element.
        _children.clear();
        _binding.grid.removeAllViews();
    }
    // endregion

    // region IMPLEMENTATION - PUBLIC - STYLE
    @Override
    public void applyStyle(final GridLayoutStyle style)
    {
        // save current style settings
        _style = style;

        applyStyleToChildren();

        _binding.setStyle(style);
        _binding.invalidateAll();
    }
    // endregion

    //region HELPER - PRIVATE
    private void applyStyleToChildren()
    {
        for(int i = 0; i < _children.size(); i++)
        {
            applyStyleToChild(i);
        }
    }

    private void applyStyleToChild(final int index)
    {

        // The cast relies on the root carrying GridLayout.LayoutParams once it is in the grid;
        // children with null params are skipped.
        final GridLayout.LayoutParams params =
            ((GridLayout.LayoutParams)_children.get(index).getRoot().getLayoutParams());

        if(params != null)
        {
            adjustLayoutParamsOfChild(params, index);
        }
    }

    private void adjustLayoutParamsOfChild(final GridLayout.LayoutParams params,
                                           final int index)
    {
        // A maxColumns of 0 or less, including GridLayout.UNDEFINED, takes the automatic placement
        // branch.
        if(_style.getMaxColumns() > 0)
        {
            adjustAxisSpecsForKnownColumnCount(params, index);
        }
        else
        {
            adjustAxisSpecsForUndefinedColumnCount(params);
        }

        adjustMarginsOfChild(params, index);
    }

    private void adjustAxisSpecsForKnownColumnCount(final GridLayout.LayoutParams params,
                                                    final int index)
    {
        // Row-major order: with maxColumns 3, index 4 gives column 4 % 3 = 1 and row 4 / 3 = 1,
        // the second cell of the second row.
        final int columnIndex = index % _style.getMaxColumns();
        final int rowIndex    = index / _style.getMaxColumns();

        params.columnSpec = GridLayout.spec(columnIndex, _style.getColumnWeight());
        params.rowSpec = GridLayout.spec(rowIndex, _style.getRowWeight());
    }

    private void adjustAxisSpecsForUndefinedColumnCount(final GridLayout.LayoutParams params)
    {
        // An UNDEFINED start lets GridLayout choose the cell while the style's weights still
        // apply.
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, _style.getColumnWeight());
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, _style.getRowWeight());
    }

    private void adjustMarginsOfChild(final GridLayout.LayoutParams params, final int index)
    {
        // init margins
        params.setMargins(0, 0, 0, 0);

        // spacing only applies when the column count is known
        if(_style.getMaxColumns() > 0)
        {
            // add vertical margin between children unless it's a child in the first row.
            addVerticalSpacingToChild(params, index);

            // add horizontal margin between children unless it's a child in the first column.
            addHorizontalSpacingToChild(params, index);
        }
    }

    private void addVerticalSpacingToChild(final GridLayout.LayoutParams params, final int index)
    {
        // if the row index > 0 then add vertical spacing as a margin between children.
        if(index >= _style.getMaxColumns())
        {
            params.topMargin = StyleUtil.dpToPixel(_style.getVerticalSpacing());
        }
    }

    private void addHorizontalSpacingToChild(final GridLayout.LayoutParams params, final int index)
    {
        // if the column > 0 then add horizontal spacing as a margin between children.
        if((index % _style.getMaxColumns()) > 0)
        {
            params.leftMargin = StyleUtil.dpToPixel(_style.getHorizontalSpacing());
        }
    }
    //endregion
}
