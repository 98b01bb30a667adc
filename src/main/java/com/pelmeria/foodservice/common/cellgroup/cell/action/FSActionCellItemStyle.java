package com.pelmeria.foodservice.common.cellgroup.cell.action;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellItemStyle;
import com.pelmeria.android.component.common.cellgroup.cell.action.DefaultActionCellItemStyle;
import com.pelmeria.foodservice.FSProducts;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * FS Action Cell Item style is a light wrap that enable a transparent background for specific usage in the product.
 */

@Product(path = FSProducts.PATH, productId = ActionCellItemStyle.class)
public class FSActionCellItemStyle extends DefaultActionCellItemStyle {

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // Base styling is applied first, and then only the background is overridden.
        super.assemble(componentFactory, assemblyContext);

        // Transparent background color if we are nesting the item under (i.e as a child to) the article detail view controller.
        if (assemblyContext.isChildOf(ArticleDetailViewController.class)) {
            // Other contexts keep the background color set by the default style.
            getContainerStyle().setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
