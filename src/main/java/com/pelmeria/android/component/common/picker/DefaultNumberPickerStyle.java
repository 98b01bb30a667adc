/*
 * Builds the container style for a number picker once, in assemble: a vertical linear layout of
 * full width with a fixed height and a light grey background. getContainerStyle returns that same
 * instance every time, so changes a caller makes to it persist.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NumberPickerStyle.class)
public class DefaultNumberPickerStyle implements NumberPickerStyle, ComponentAssembly {

    private LinearLayoutStyle _linearLayoutStyle;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _linearLayoutStyle = factory.create(LinearLayoutStyle.class);

        // The container uses this width unless a caller overrides it.
        _linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // DefaultQuantityPickerController replaces this fixed height with MATCH_PARENT and sets a
        // width weight when it lays out in landscape on a phone.
        _linearLayoutStyle.setHeight(240.0F);
        _linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        _linearLayoutStyle.setBackgroundColor(0xFFE0E0E0);
    }

    @Override
    @NonNull
    public LinearLayoutStyle getContainerStyle() {
        return _linearLayoutStyle;
    }
}
