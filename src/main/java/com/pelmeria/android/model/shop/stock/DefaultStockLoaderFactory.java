/*
 * Component-factory product registered for StockLoaderFactory under the "commerce" path. Every
 * loader it builds is a DefaultStockLoader wrapped in a PermissionAwareStockLoader, and the
 * context argument plays no part.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = StockLoaderFactory.class, path = "commerce")
public class DefaultStockLoaderFactory implements StockLoaderFactory {

    public DefaultStockLoaderFactory() {
        super();
    }

    // StockLoaderFactory //////////////////////////////////////////////////////////////////////////

    @Override
    public StockLoader createStockLoader(Ident32 stockId, StockLoaderContext context) {
        DefaultStockLoader stockLoader = new DefaultStockLoader(stockId);

        // The wrapper makes loading depend on the read-stock permission.
        return new PermissionAwareStockLoader(stockLoader);
    }
}
