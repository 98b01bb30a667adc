/*
 * DefaultStockLoader that always passes a maximum age of 5 to the manager.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public class RefreshingStockLoader extends DefaultStockLoader {

    private static final int MAX_AGE = 5;

    public RefreshingStockLoader(Ident32 stockId) {
        super(stockId);
        setStockMaxAge(MAX_AGE);
    }
}
