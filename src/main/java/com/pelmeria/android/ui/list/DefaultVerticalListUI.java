/*
 * Vertical list built on ListUIBase and styled with the factory's VerticalListStyle after base
 * assembly. It can switch between the default linear layout manager and one that handles items of
 * varying height, and it toggles single selection on the shared adapter.
 */
package com.pelmeria.android.ui.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import com.pelmeria.android.ui.recycler.adapter.layoutmanager.VaryingItemHeightVerticalLinearLayoutManager;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path  = "commerce",
        productId = VerticalListUI.class
)
class DefaultVerticalListUI extends ListUIBase implements VerticalListUI {

    public DefaultVerticalListUI() {
        super(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext config) {
        super.assemble(factory, config);
        applyStyle(factory.create(VerticalListStyle.class));
    }

    @Override
    public void setUniformItemHeight(boolean enable) {
        // Both branches also re-attach the same adapter, because ListUIBase.setLayoutManager sets
        // the manager and the adapter together.
        if (enable) {
            setLayoutManager(createDefaultLayoutManager());
        } else {
            setLayoutManager(new VaryingItemHeightVerticalLinearLayoutManager(getContext()));
        }
    }

    @Override
    public void setSingleSelection(boolean enable) {
        getAdapter().setSingleSelection(enable);
    }

}
