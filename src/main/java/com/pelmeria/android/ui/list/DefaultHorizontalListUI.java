/*
 * Horizontal list whose base class builds a horizontal LinearLayoutManager. assemble then applies
 * the factory's HorizontalListStyle.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path  = "commerce",
        productId = HorizontalListUI.class
)
public class DefaultHorizontalListUI extends ListUIBase implements HorizontalListUI {

    public DefaultHorizontalListUI() {
        super(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        super.assemble(factory, config);
        // This must follow super.assemble, since applyStyle works on the RecyclerUI created there.
        applyStyle(factory.create(HorizontalListStyle.class));
    }

}
