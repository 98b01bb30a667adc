package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface StockLoader {
    /** Loads a Stock resource.
     * loadStock returns the observable of the stock identified by the stockId.
     *
     * See also: StockLoaderFactory for implementations.
     */

    Ident32 getStockId();

    Stock.Observable loadStock();
}
