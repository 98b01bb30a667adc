/*
 * Base list style that holds spacing and divider color on top of StyleBase. assemble copies the
 * factory's RecyclerStyle, makes the width match the parent and resets both list fields to zero.
 * copyFrom copies the two list fields as well when the source is a ListStyle.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class ListStyleBase extends StyleBase implements ListStyle {

    private float _spacing;
    private int _dividerColor;

    public ListStyleBase() {}

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        super.assemble(factory, config);
        // The zeroing below runs after this copy, so both list fields start at zero whatever the
        // copied style held.
        this.copyFrom(factory.create(RecyclerStyle.class));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _spacing = 0;
        _dividerColor = 0;
    }

    @Override
    public float getSpacing() {
        return _spacing;
    }

    @Override
    public void setSpacing(float spacing) {
        _spacing = spacing;
    }

    @Override
    public int getDividerColor() {
        return _dividerColor;
    }

    @Override
    public void setDividerColor(int color) {
        _dividerColor = color;
    }

    @Override
    public void copyFrom(@NonNull Style style) {
        super.copyFrom(style);
        // A source that is only a Style or RecyclerStyle leaves spacing and divider color as they
        // were.
        if (style instanceof ListStyle) {
            ListStyle source = (ListStyle) style;
            _spacing = source.getSpacing();
            _dividerColor = source.getDividerColor();
        }
    }

}
