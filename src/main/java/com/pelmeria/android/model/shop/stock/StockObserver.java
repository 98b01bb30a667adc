/*
 * Callbacks from Stock.Observable: the updated stock, or the unavailable stock's id with its state
 * and error.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface StockObserver {

    void onStockUnavailable(Ident32 stockId, int state, int error);

    void onStockUpdated(Stock stock);
}
