package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StockLoaderFactory {
    /**
     * Creates a StockLoader.
     *
     * The StockLoader can be used to load a stock resource associated with a stockId.
     * The implementation of a StockLoaderFactory or a StockLoader may perform additional checks
     * e.g. permission check and may return a proxy stock.
     *
     * The decorator/proxy pattern allows extending the base functionality, but can be constrained by
     * the existing fields and methods.
     *
     * An example is the implementation of the PermissionAwareStockLoader: it can prevent loading
     * a Stock resource and return a proxy Stock instead, with quantity limited to zero if the user
     * has no read stock permission.
     */

    StockLoader createStockLoader(Ident32 stockId, StockLoaderContext context);
}
