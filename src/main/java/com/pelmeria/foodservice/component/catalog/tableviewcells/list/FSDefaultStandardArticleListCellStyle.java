/*
 * Default list cell style, registered with the component factory for the list cell style id. It
 * keeps the parent style's assembly, then sets full width and a fixed ripple color, and leaves the
 * height to the parent style.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.list;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.ui.layout.relative.DefaultRelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default style for food services standard article list cell.
 */
@Product(path = "commerce/foodservice", productId = FSStandardArticleListCellStyle.class)
public class FSDefaultStandardArticleListCellStyle extends DefaultRelativeLayoutStyle implements FSStandardArticleListCellStyle {
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The parent setup runs first so that these two overrides take effect.
        super.assemble(componentFactory, assemblyContext);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setRippleColor(0xFFDCDCDC);
    }
}
