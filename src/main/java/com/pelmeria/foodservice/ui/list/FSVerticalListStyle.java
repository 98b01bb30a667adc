/*
 * Adapts the default vertical list style for the commerce/foodservice product path by swapping in
 * a catalog background color resource.
 */
package com.pelmeria.foodservice.ui.list;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.list.DefaultVerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = VerticalListStyle.class)
public class FSVerticalListStyle extends DefaultVerticalListStyle implements VerticalListStyle {

    public FSVerticalListStyle() {
    }

    public void assemble (@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The parent assembly runs first, so the background set on the next line is applied after
        // whatever defaults it configures.
        super.assemble(componentFactory, assemblyContext);
        setBackgroundResourceId(R.color.catalog_background);
    }
}
