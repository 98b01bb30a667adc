package com.pelmeria.foodservice.common.cellgroup.cell.keyvalues;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.DefaultKeyValuesCellItemStyle;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemStyle;
import com.pelmeria.foodservice.FSProducts;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * FS Key Values Cell Item style is a light wrap that enable a transparent background for specific usage in the product.
 */
@Product(path = FSProducts.PATH, productId = KeyValuesCellItemStyle.class)
public class FSKeyValuesCellItemStyle extends DefaultKeyValuesCellItemStyle {

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The defaults are set first so the overrides below replace them only inside the article
        // detail screen.
        super.assemble(componentFactory, assemblyContext);

        // Set the container view background to be transparent the item has a parent of the Article Detail View Controller
        if (assemblyContext.isChildOf(ArticleDetailViewController.class)) {
            getContainerStyle().setBackgroundColor(Color.TRANSPARENT);
            // Spacing is cleared along with the background so the cells sit flush inside the
            // parent view.
            setSpacing(0);
        }
    }
}
