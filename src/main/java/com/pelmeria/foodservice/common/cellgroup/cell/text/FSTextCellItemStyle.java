package com.pelmeria.foodservice.common.cellgroup.cell.text;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.common.cellgroup.cell.text.DefaultTextCellItemStyle;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemStyle;
import com.pelmeria.foodservice.FSProducts;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * FS Text Cell Item style is a light wrap that enable a transparent background for specific usage in the product.
 */
@Product(path = FSProducts.PATH, productId = TextCellItemStyle.class)
public class FSTextCellItemStyle extends DefaultTextCellItemStyle {

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The defaults are set first so the overrides below replace them only inside the article
        // detail screen.
        super.assemble(componentFactory, assemblyContext);

        // Set the container view background to be transparent the item has a parent of the Article Detail View Controller
        if (assemblyContext.isChildOf(ArticleDetailViewController.class)) {
            getContainerStyle().setBackgroundColor(Color.TRANSPARENT);
            // Top padding is dropped so the text lines up with the article detail content.
            getTextStyle().setPaddingTop(0);
        }

    }
}
