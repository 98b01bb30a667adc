/*
 * List component that combines a RecyclerUI, a RecyclerAdapter and a linear layout manager whose
 * orientation is given to the constructor. assemble must run first, because it creates the
 * RecyclerUI and the adapter that every other method uses. Styling turns the divider color and
 * spacing into item decorations. Each decoration is created on first use, updated on later calls
 * and removed when its value drops to zero. Models, events and long-click go to the adapter, while
 * root and visibility come from the RecyclerUI.
 */
package com.pelmeria.android.ui.list;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.ui.recycler.RecyclerUI;
import com.pelmeria.android.ui.recycler.adapter.RecyclerAdapter;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.decor.FixedSpacingItemDecoration;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

public class ListUIBase implements ListUI, ComponentAssembly {

    /**
     * The injected factory is handed to the adapter, while assemble uses its own factory parameter
     * for the RecyclerUI.
     */
    @Inject private ComponentFactory    _factory;
    @Inject private Context             _context;

    /**
     * This RecyclerView orientation is fixed at construction and drives the layout manager, the
     * divider and the spacing decoration.
     */
    private int                         _orientation;
    private RecyclerUI                  _recyclerUI;
    private RecyclerAdapter             _adapter;
    /**
     * This is null while no divider is shown, and it is set together with its registration on the
     * RecyclerUI.
     */
    private DividerItemDecoration       _dividerItemDecoration;
    /**
     * This is null while no spacing is applied, and it is set together with its registration on
     * the RecyclerUI.
     */
    private FixedSpacingItemDecoration  _fixedSpacingItemDecoration;

    public ListUIBase(
            @RecyclerView.Orientation
            int orientation
    ) {
        _orientation = orientation;
    }

    @Override
    @CallSuper
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        _recyclerUI = factory.create(RecyclerUI.class);
        // The adapter gets the injected _factory and not the parameter, so injection must be
        // finished before assemble.
        _adapter = new RecyclerAdapter(_factory);
        // This also attaches the adapter, so the list works even if a subclass never swaps the
        // layout manager.
        setLayoutManager(createDefaultLayoutManager());
    }

    @Override
    public void applyStyle(@NonNull ListStyle style) {
        // Decorations are updated before the style reaches the RecyclerUI. Calling this again with
        // other values reuses, restyles or removes the existing decorations instead of stacking
        // new ones.
        applyDividerColor(style.getDividerColor());
        applySpacing(style.getSpacing());
        _recyclerUI.applyStyle(style);
    }

    @Override
    public void setDiffCallback(@Nullable DiffUtil.ItemCallback<ItemModel> callback) {
        _adapter.setDiffCallback(callback);
    }

    @Override
    public @NonNull View getRoot() {
        return _recyclerUI.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _recyclerUI.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _recyclerUI.getVisibility();
    }

    @Override
    public void setModels(@NonNull List<? extends ItemModel> models) {
        _adapter.submitModels(models);
    }

    @Override
    public void setEventHandler(@Nullable EventHandler handler) {
        _adapter.setEventHandler(handler);
    }

    @Override
    public void enableLongClick(boolean enable) {
        _adapter.setLongClickEnabled(enable);
    }

    @Override
    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration itemDecoration) {
        _recyclerUI.addItemDecoration(itemDecoration);
    }

    @Override
    public void removeItemDecoration(@NonNull RecyclerView.ItemDecoration itemDecoration) {
        _recyclerUI.removeItemDecoration(itemDecoration);
    }

    protected RecyclerView.LayoutManager createDefaultLayoutManager() {
        // With reverseLayout false, items follow adapter order from the start edge.
        return new LinearLayoutManager(_context, _orientation, false);
    }

    protected void setLayoutManager(@NonNull RecyclerView.LayoutManager layoutManager) {
        // The adapter is set after the layout manager, so both stay attached whenever a subclass
        // swaps the manager.
        _recyclerUI.setLayoutManager(layoutManager);
        _recyclerUI.setAdapter(_adapter);
    }

    protected RecyclerAdapter getAdapter() {
        return _adapter;
    }

    protected Context getContext() {
        return _context;
    }

    //Region: Private
    private void applyDividerColor(@ColorInt int color) {
        // Only 0 means no divider. Any other int, even a fully transparent one such as 0x00FF0000,
        // adds or restyles the divider.
        if (color != 0) {
            initializeAndStyleDividerDecoration(color);
        } else {
            clearDividerDecoration();
        }
    }

    private void applySpacing(@Dp float spacing) {
        // For example, 20 adds the spacing decoration or updates it, while 0 or any negative value
        // removes it.
        if (spacing > 0) {
            initializeAndStyleSpacingDecoration(spacing);
        } else {
            clearSpacingDecoration();
        }
    }

    private void initializeAndStyleDividerDecoration(@ColorInt int color) {
        // The decoration is created and registered once, then restyled on every call, so each new
        // style swaps the drawable instead of adding a decoration.
        if (_dividerItemDecoration == null) {
            initializeDividerDecoration();
        }
        styleDividerDecoration(color);
    }

    private void clearDividerDecoration() {
        _recyclerUI.removeItemDecoration(_dividerItemDecoration);
        // Clearing the field makes the next nonzero color create and register a fresh decoration.
        _dividerItemDecoration = null;
    }

    private void initializeAndStyleSpacingDecoration(@Dp float spacing) {
        // A new decoration receives the spacing in its constructor, so only an existing one needs
        // setSpacing.
        if (_fixedSpacingItemDecoration == null) {
            initializeSpacingDecoration(spacing);
        } else {
            styleSpacingDecoration(spacing);
        }
    }

    private void clearSpacingDecoration() {
        _recyclerUI.removeItemDecoration(_fixedSpacingItemDecoration);
        // Clearing the field makes the next positive spacing create and register a fresh
        // decoration.
        _fixedSpacingItemDecoration = null;
    }

    private void initializeDividerDecoration() {
        // DividerItemDecoration uses the orientation to decide whether to draw lines between rows
        // or between columns.
        _dividerItemDecoration = new DividerItemDecoration(
                _context,
                _orientation
        );
        _recyclerUI.addItemDecoration(_dividerItemDecoration);
    }

    private void styleDividerDecoration(@ColorInt int color) {
        // The drawable is a 1 by 1 rectangle. DividerItemDecoration uses the intrinsic height for
        // vertical lists and the intrinsic width for horizontal ones, so the line is 1 pixel thick
        // either way.
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(1);
        drawable.setIntrinsicHeight(1);

        _dividerItemDecoration.setDrawable(drawable);
    }

    private void initializeSpacingDecoration(@Dp float spacing) {
        _fixedSpacingItemDecoration = new FixedSpacingItemDecoration(_orientation, spacing);
        _recyclerUI.addItemDecoration(_fixedSpacingItemDecoration);
    }

    private void styleSpacingDecoration(@Dp float spacing) {
        _fixedSpacingItemDecoration.setSpacing(spacing);
    }
    //End Region

}
