/*
 * Holds grid spacing and cell size in dp, and extends StyleBase so that copyFrom copies the base
 * style fields first. Every value starts at 0, the item size included, because the float fields
 * are never given another value. copyFrom copies the four grid values only when the source is an
 * AutoGridLayoutStyle. Otherwise only the base part is copied, and the grid values keep what they
 * had.
 */
package com.pelmeria.android.ui.layout.autogrid;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AutoGridLayoutStyle.class)
public class DefaultAutoGridLayoutStyle extends StyleBase implements AutoGridLayoutStyle {

    @Dp
    private float _minHorizontalSpacing = 0;

    @Dp
    private float _verticalSpacing = 0;

    /**
     * Left unset, both item dimensions stay 0. With zero spacing as well, AutoGridLayout's
     * calcColumnCount returns 0 columns.
     */
    @Dp
    private float _itemWidth;

    @Dp
    private float _itemHeight;

    @Override
    public float getMinHorizontalSpacing() {
        return _minHorizontalSpacing;
    }

    @Override
    public void setMinHorizontalSpacing(float value) {
        _minHorizontalSpacing = value;
    }

    @Override
    public float getVerticalSpacing() {
        return _verticalSpacing;
    }

    @Override
    public void setVerticalSpacing(float value) {
        _verticalSpacing = value;
    }

    @Override
    public void setItemWidth(float value) {
        _itemWidth = value;
    }

    @Override
    public float getItemWidth() {
        return _itemWidth;
    }

    @Override
    public void setItemHeight(float value) {
        _itemHeight = value;
    }

    @Override
    public float getItemHeight() {
        return _itemHeight;
    }

    @Override
    public void copyFrom(@NonNull Style source) {
        super.copyFrom(source);

        // A source of some other style type stops here, after the base fields have been copied.
        if (!(source instanceof AutoGridLayoutStyle)) {
            return;
        }

        AutoGridLayoutStyle gs = (AutoGridLayoutStyle)source;
        _minHorizontalSpacing = gs.getMinHorizontalSpacing();
        _verticalSpacing = gs.getVerticalSpacing();
        _itemWidth = gs.getItemWidth();
        _itemHeight = gs.getItemHeight();
    }

}
