/*
 * Resource model for a stock resource, reporting quantities per warehouse id from the loaded
 * resource instance. The totals over warehouse groups take their ids from the current user's
 * warehouse list and add them up with Quantity, so any unlimited warehouse makes the total
 * unlimited. A visibility flag overlays the base state: a hidden stock reports itself unavailable
 * and canceled. The first call to getUserWarehouseList subscribes this stock to that list; after
 * that, each list update re-notifies the stock's observers when the stock is available. The nested
 * Observable turns state into updated or unavailable callbacks.
 */
package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.resources.stock.StockFields;

import java.util.List;

public class Stock extends ResourceModel<com.pelmeria.android.resources.stock.Stock> implements UserWarehouseList.Observer {

    /**
     * Used as the unlimited marker, matching the saturating add in Quantity.
     */
    public final static int UNLIMITED = Integer.MAX_VALUE;
    private UserWarehouseList _userWarehouseList;
    /**
     * Changed only through setVisible, which dispatches a state change; PermissionAwareStockLoader
     * sets it from the read-stock permission.
     */
    protected boolean _visible = true;
    private Observable _observable;

    public Stock() {
        super();
    }

    @Override
    public boolean isAvailable() {
        // Hidden stocks count as not available even when loaded.
        return super.isAvailable() && _visible;
    }

    @Override
    public synchronized boolean isCanceled() {
        // Hiding also makes the stock report itself canceled.
        return super.isCanceled() || !_visible;
    }

    @Override
    public boolean isUnavailable() {
        return super.isUnavailable() || !_visible;
    }

    // UserWarehouseList.Observer //////////////////////////////////////////////////////////////////

    @Override
    public void onUserWarehouseListUpdated(UserWarehouseList warehouseList) {
        // Warehouse list changes can alter every group total, so observers are told again, but
        // only while the stock is loaded and visible.
        if( isAvailable()) {
            getObservable().postNotifyObservers( 0);
        }
    }

    // Interface ///////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    public void addObserver(StockObserver observer, boolean update) {
        getObservable().addObserver(observer, update);
    }

    /**
     * The cast assumes the id set on this model is an Ident32.
     */
    public Ident32 getStockId() {
        return (Ident32) getId();
    }

    /**
     * Returns null until a resource instance exists.
     */
    public StockFields getFields() {
        StockFields stockFields = null;

        com.pelmeria.android.resources.stock.Stock reflection = getInstance();
        if( reflection != null) {
            stockFields = reflection.getStockFields();
        }

        return stockFields;
    }

    public Observable getObservable() {
        if( _observable == null) _observable = new Observable( this);
        return _observable;
    }

    /**
     * The one-argument-free form means the user's default store warehouse.
     */
    public int getQuantity() {
        return getQuantityForDefaultStoreWarehouse();
    }

    public int getQuantity(Ident32 warehouseId) {
        // All per-warehouse reads pass through this method, which StockProxy overrides, so every
        // total on a proxy delegates as well.
        com.pelmeria.android.resources.stock.Stock stockI = getInstance();
        return stockI.getQuantity(warehouseId);
    }

    public int getQuantity(Warehouse warehouse) {
        return getQuantity(warehouse.getWarehouseId());
    }

    /**
     * Returns 0 when the user has no default store warehouse.
     */
    public int getQuantityForDefaultStoreWarehouse() {
        UserWarehouseList userWarehouseList = getUserWarehouseList();
        Warehouse warehouse = userWarehouseList.getDefaultStoreWarehouse();

        int quantity = 0;
        if( warehouse != null) {
            quantity = getQuantity(warehouse);
        }

        return quantity;
    }

    public int getQuantityForDefaultWarehouse() {
        // Uses the warehouse id set on the current user, not the warehouse list, and returns 0
        // when it is null.
        Ident32 warehouseId = App.getInstance().getCurrentUser().getWarehouseId();

        int quantity = 0;
        if( warehouseId != null) {
            quantity = getQuantity(warehouseId);
        }

        return quantity;
    }

    /**
     * Example: 3 + 4 + UNLIMITED gives UNLIMITED; an empty array gives 0.
     */
    public int getTotalQuantity(Ident32[] warehouseIds) {
        Quantity totalQuantity = new Quantity();

        for (Ident32 warehouseId : warehouseIds) {
            totalQuantity.add(getQuantity(warehouseId));
        }

        return totalQuantity.getValue();
    }

    public int getTotalQuantity(List<Warehouse> warehouses) {
        // Ids are copied in list order and then summed by the array form.
        Ident32[] warehouseIds = new Ident32[warehouses.size()];

        int i = 0;
        for( Warehouse warehouse : warehouses) {
            warehouseIds[i++] = warehouse.getWarehouseId();
        }

        return getTotalQuantity(warehouseIds);
    }

    public int getTotalQuantityForAllWarehouses() {
        UserWarehouseList userWarehouseList = getUserWarehouseList();
        List<Warehouse> warehouses = userWarehouseList.getAllWarehouses();

        Ident32[] warehouseIds = new Ident32[warehouses.size()];
        for (int i = 0; i < warehouses.size(); i++) {
            Warehouse warehouse = warehouses.get(i);
            warehouseIds[i] = warehouse.getWarehouseId();
        }

        return getTotalQuantity(warehouseIds);
    }

    public int getTotalQuantityForCentralWarehouses() {
        UserWarehouseList userWarehouseList = getUserWarehouseList();
        List<Warehouse> warehouses = userWarehouseList.getCentralWarehouses();
        return getTotalQuantity(warehouses);
    }

    public int getTotalQuantityForOtherStoreWarehouses() {
        UserWarehouseList userWarehouseList = getUserWarehouseList();
        List<Warehouse> warehouses = userWarehouseList.getOtherStoreWarehouses();
        return getTotalQuantity(warehouses);
    }

    public int getTotalQuantityForPreferredStoreWarehouses() {
        UserWarehouseList userWarehouseList = getUserWarehouseList();
        List<Warehouse> warehouses = userWarehouseList.getPreferredStoreWarehouses();
        return getTotalQuantity(warehouses);
    }

    public boolean isVisible() {
        return _visible;
    }

    public void removeObserver(StockObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Only an actual change dispatches a state change, which reaches observers through
     * onStateChanged.
     */
    public void setVisible(boolean visible) {
        if( _visible != visible) {
            _visible = visible;
            dispatchOnStateChanged();
        }
    }

    // Internal ////////////////////////////////////////////////////////////////////////////////////

    protected UserWarehouseList getUserWarehouseList() {
        // Fetched from the current user once and then cached, with this stock added as its
        // observer at that time.
        if( _userWarehouseList == null) {
            _userWarehouseList = App.getInstance().getCurrentUser().getUserWarehouseList();
            _userWarehouseList.addObserver(this, false);
        }
        return _userWarehouseList;
    }

    // Nested Types ////////////////////////////////////////////////////////////////////////////////

    public static class Observable extends ResourceModelObservable<Stock, StockObserver> {

        public Observable( Stock owner) {
            super( owner);
        }

        @Override
        public void notifyModelUpdated(StockObserver observer, Stock model) {
            // An update carries the stock model itself.
            observer.onStockUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(StockObserver observer, Ident id, int state, int error) {
            // The unavailable callback casts the id to Ident32.
            observer.onStockUnavailable((Ident32) id, state, error);
        }
    }
}
