/*
 * Supplies the default container, group header and divider styles that DefaultFormController
 * reads. assemble creates a vertical container that matches its parent's width and height and has
 * a fixed background colour, a divider style with its own background colour, and a header style
 * left at its defaults. The setters only swap the stored object. The controller applies the
 * container style once in its own assemble but reads the header and divider styles on every
 * configure. So a replaced header or divider style affects later configure calls, while a replaced
 * container style does not reach a controller that is already assembled.
 */
package com.pelmeria.android.component.form;

import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderItemStyle;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = FormStyle.class, path = "commerce")
public class DefaultFormStyle implements FormStyle, ComponentAssembly {

    @NonNull
    private LinearLayoutStyle _containerStyle;
    @NonNull
    private SectionHeaderItemStyle _groupHeaderStyle;
    @NonNull
    private ViewStyle _itemDividerStyle;

    public DefaultFormStyle() {

    }

    @Override
    public void assemble(final @NonNull ComponentFactory factory, final @NonNull AssemblyContext context) {

        _containerStyle = factory.create(LinearLayoutStyle.class);
        _containerStyle.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        _containerStyle.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        _containerStyle.setOrientation(LinearLayout.VERTICAL);
        _containerStyle.setBackgroundColor(-657931);

        _itemDividerStyle = factory.create(ViewStyle.class);
        _itemDividerStyle.setBackgroundColor(-2302756);

        _groupHeaderStyle = factory.create(SectionHeaderItemStyle.class);
    }

    @Override
    @NonNull
    public LinearLayoutStyle getContainerStyle() {

        return _containerStyle;
    }

    @Override
    @NonNull
    public SectionHeaderItemStyle getGroupHeaderStyle() {

        return _groupHeaderStyle;
    }

    @Override
    @NonNull
    public ViewStyle getDividerStyle() {

        return _itemDividerStyle;
    }

    @Override
    public void setContainerStyle(@NonNull final LinearLayoutStyle style) {

        _containerStyle = style;
    }

    @Override
    public void setGroupHeaderStyle(@NonNull final SectionHeaderItemStyle style) {

        _groupHeaderStyle = style;
    }

    @Override
    public void setDividerStyle(@NonNull final ViewStyle style) {

        _itemDividerStyle = style;
    }
}
