/*
 * Loads a Stock through the app's resource model manager, keyed by ResourceId.STOCK and the given
 * id, and passes along a maximum age. Each loadStock call asks the manager again, keeps the
 * returned model and hands back that model's observable.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;

public class DefaultStockLoader implements StockLoader {
    /** Default implementation of StockLoader, please see StockLoaderFactory for details. */

    private Stock _stock;
    private Ident32 _stockId;
    /**
     * The value -1 is passed to the manager unchanged unless setStockMaxAge replaces it;
     * RefreshingStockLoader sets 5.
     */
    private int _stockMaxAge = -1;

    // Constructor /////////////////////////////////////////////////////////////////////////////////

    public DefaultStockLoader(Ident32 stockId) {
        super();

        _stockId = stockId;
    }

    // StockLoader /////////////////////////////////////////////////////////////////////////////////

    @Override
    public Ident32 getStockId() {
        return _stockId;
    }

    @Override
    public Stock.Observable loadStock() {
        // The cast relies on the manager returning a Stock for ResourceId.STOCK.
        _stock = (Stock) App.getInstance().getResourceModelManager().getModel(ResourceId.STOCK, _stockId, _stockMaxAge);
        return _stock.getObservable();
    }

    // Public //////////////////////////////////////////////////////////////////////////////////////


    public void setStockMaxAge(int stockMaxAge) {
        _stockMaxAge = stockMaxAge;
    }
}
