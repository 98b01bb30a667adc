/*
 * Gives the last-sync text style for the commerce/foodservice path a fixed text color on top of
 * the default style.
 */
package com.pelmeria.foodservice.ui.text;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.text.DefaultLastSyncStyle;
import com.pelmeria.android.ui.text.LastSyncStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = LastSyncStyle.class)
public class FSLastSyncStyle extends DefaultLastSyncStyle {

    public FSLastSyncStyle() {
    }

    public void assemble (@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // Defaults are assembled first, so this opaque 0xFFAAAAAA color is set after them.
        super.assemble(componentFactory, assemblyContext);
        setTextColor(0xFFAAAAAA);
    }
}
