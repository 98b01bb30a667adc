/*
 * Default vertical list style. On top of the shared list defaults, it sets a background color,
 * fills the parent's height and sets a divider color.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path  = "commerce",
        productId = VerticalListStyle.class
)
public class DefaultVerticalListStyle extends ListStyleBase implements VerticalListStyle {

    public DefaultVerticalListStyle() {
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        super.assemble(factory, config);
        this.setBackgroundColor(0xFFF5F5F5);
        // The list fills the height of its parent.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Any nonzero value makes ListUIBase add a divider decoration, and 0 would remove it.
        this.setDividerColor(0xFFDCDCDC);
    }

}
