/*
 * Joins the current user, the shop's store list and the shop's warehouse list into one view of the
 * warehouses the user can use. The constructor subscribes to all three sources. Each callback
 * records that its source has reported, and update notifies this object's observers only once all
 * three have reported at least once. The getters turn stores into warehouses through each store's
 * warehouse id and the warehouse list's lookup, returning null or empty results when the shop,
 * store or warehouse is missing.
 */
package com.pelmeria.android.model.shop.warehouse;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.store.StoreListObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Combines a list of store-related warehouses:
 * <ul><li>Default store warehouse
 * <li>Other store warehouses
 * </ul>
 * as well as central warehouses. It is a logical view that combines the store list and the
 * warehouse list and reduces the syntax to interface with the lists.
 */
public class UserWarehouseList implements UserObserver, WarehouseListObserver, StoreListObserver,
        Observable.Notifier<UserWarehouseList.Observer> {
    public interface Observer {
        void onUserWarehouseListUpdated(UserWarehouseList warehouseList);
    }
    /**
     * The last default store id seen from the user, used to skip user updates that leave it
     * unchanged.
     */
    private Ident32 _defaultStoreId;
    private Observable<Observer> _observable;
    private User _user;
    private WarehouseList _warehouseList;
    private StoreList _storeList;

    /**
     * Each flag is set by the first callback from its source, and update notifies only when all
     * three are true.
     */
    private boolean _userLoaded;
    private boolean _storesLoaded;
    private boolean _warehousesLoaded;

    public UserWarehouseList() {
        App app;
        Shop shop;

        app = App.getInstance();
        _observable = new Observable<>(this);
        _user = app.getCurrentUser();
        shop = app.getShop();

        // Without a shop, both lists stay null and no source is subscribed, so update never
        // notifies and the list getters return null or empty results.
        if (shop != null) {
            _warehouseList = shop.getWarehouseList();
            _storeList = shop.getStoreList();

            // Each subscription asks for an immediate notification, so a source that already holds
            // data can mark itself loaded during construction.
            _user.addObserver(this, true);
            _warehouseList.addObserver(this, true);
            _storeList.addObserver(this, true);
        } else {
            Log.w("IFXShop", "Shop could not be loaded");
        }
    }

    @Override
    public void notifyObserver(Observer observer, int argument, Object object) {
        observer.onUserWarehouseListUpdated(this);
    }

    @Override
    public void onStoresUpdated(List<Store> stores) {
        _storesLoaded = true;
        update();
    }

    /**
     * Always keeps the newest user, but calls update only on the first call or when the default
     * store id changes; other user changes do not notify.
     */
    @Override
    public void onUserUpdated(User user) {
        _user = user;

        if (!_userLoaded || !Objects.equals(_defaultStoreId, user.getDefaultStoreId())) {
            _defaultStoreId = user.getDefaultStoreId();
            _userLoaded = true;
            update();
        }
    }

    @Override
    public void onWarehousesUpdated(List<Warehouse> warehouses) {
        _warehousesLoaded = true;
        update();
    }

    /**
     * With notifyNow the observer is called directly, even before all sources have reported.
     */
    public void addObserver(UserWarehouseList.Observer observer, boolean notifyNow) {
        _observable.addObserver(observer);

        if (notifyNow) {
            observer.onUserWarehouseListUpdated(this);
        }
    }

    /**
     * This shows all of the warehouses obtained for use. These warehouses could be listed
     * as:
     * <ul>
     * <li>User default warehouse</li>
     * <li>User default store warehouse</li>
     * <li>User other store warehouses</li>
     * </ul>
     * as well as central warehouses. The warehouse list is presented without
     * any sorting or grouping applied.
     * @return all of the warehouses obtained for use
     */
    public List<Warehouse> getAllWarehouses() {
        List<Warehouse> warehouseList;

        if (_warehouseList != null) {
            warehouseList = _warehouseList.getWarehouses();
        } else {
            warehouseList = Collections.emptyList();
        }

        return warehouseList;
    }

    /**
     * Returns a list of central warehouses.
     * @return list of central warehouses.
     */
    public List<Warehouse> getCentralWarehouses() {
        // Filters the full warehouse list by isCentralWarehouse, skipping null entries.
        List<Warehouse> warehouses = new ArrayList<>();

        if (_warehouseList != null) {
            for (Warehouse warehouse : _warehouseList.getWarehouses()) {
                if ((warehouse != null) && warehouse.isCentralWarehouse()) {
                    warehouses.add(warehouse);
                }
            }
        }

        return warehouses;
    }

    public Store getDefaultStore() {
        Store store = null;
        // Reads _user, which is null-checked nowhere; it comes from app.getCurrentUser() in the
        // constructor.
        Ident32 storeId = _user.getDefaultStoreId();

        if ((storeId != null) && (_storeList != null)) {
            store = _storeList.getStore(storeId);
        }

        return store;
    }

    public Warehouse getDefaultStoreWarehouse() {
        Warehouse warehouse = null;
        Ident32 storeId = _user.getDefaultStoreId();

        if ((storeId != null) && (_storeList != null)) {
            Store store = _storeList.getStore(storeId);

            if (store != null) {
                warehouse = getWarehouse(store);
            }
        }

        return warehouse;
    }

    /**
     * Returns the store's warehouse id even when that warehouse is not in the warehouse list,
     * unlike getDefaultStoreWarehouse.
     */
    public Ident32 getDefaultStoreWarehouseId() {
        Ident32 warehouseId = null;
        Ident32 storeId = _user.getDefaultStoreId();

        if ((storeId != null) && (_storeList != null)) {
            Store store = _storeList.getStore(storeId);

            if (store != null) {
                warehouseId = store.getWarehouseId();
            }
        }

        return warehouseId;
    }

    /**
     * Uses the user's own warehouse id, not one taken from a store.
     */
    public Warehouse getDefaultWarehouse() {
        Warehouse warehouse = null;
        Ident32 warehouseId = _user.getWarehouseId();

        if ((warehouseId != null) && (_warehouseList != null)) {
            warehouse = _warehouseList.getWarehouse(warehouseId);
        }

        return warehouse;
    }

    /**
     * When the user has no default store, every store counts as "other". Stores without a
     * warehouse id, or whose warehouse is not in the list, are left out.
     */
    public List<Warehouse> getOtherStoreWarehouses() {
        Ident32 defaultStoreId = _user.getDefaultStoreId();
        List<Store> otherStores = new ArrayList<>();
        List<Warehouse> warehouseList = new ArrayList<>();

        if (_storeList != null) {
            for (Store store : _storeList.getStores()) {
                if ((defaultStoreId == null) || !defaultStoreId.equals(store.getStoreId())) {
                    otherStores.add(store);
                }
            }
        }

        for (Store store : otherStores) {
            Warehouse warehouse = getWarehouse(store);

            if (warehouse != null) {
                warehouseList.add(warehouse);
            }
        }

        return warehouseList;
    }

    public List<Warehouse> getPreferredStoreWarehouses() {
        // Reads the preferred ids from the App's current user rather than _user.
        Ident32[] preferredStoreIds = App.getInstance().getCurrentUser().getPreferredStoreIds();
        List<Warehouse> warehouses = new ArrayList<>();

        if ((_storeList != null) && (preferredStoreIds != null)) {
            // Sorted so that binarySearch can test membership; the result follows store-list
            // order, not preference order.
            Arrays.sort(preferredStoreIds);

            for (Store store : _storeList.getStores()) {
                if (Arrays.binarySearch(preferredStoreIds, store.getStoreId()) >= 0) {
                    Warehouse warehouse = getWarehouse(store);

                    if (warehouse != null) {
                        warehouses.add(warehouse);
                    }
                }
            }
        }

        return warehouses;
    }

    /**
     * One entry per store that resolves to a warehouse, so a warehouse shared by two stores
     * appears twice.
     */
    public List<Warehouse> getStoreWarehouses() {
        List<Warehouse> warehouses = new ArrayList<>();

        if (_storeList != null) {
            for (Store store : _storeList.getStores()) {
                Warehouse warehouse = getWarehouse(store);

                if (warehouse != null) {
                    warehouses.add(warehouse);
                }
            }
        }

        return warehouses;
    }

    /**
     * Returns null before the warehouse list has built its lookup map, or when the id is unknown.
     */
    public Warehouse getWarehouse(Ident32 warehouseId) {
        Warehouse warehouse = null;

        if (_warehouseList != null) {
            warehouse = _warehouseList.getWarehouse(warehouseId);
        }

        return warehouse;
    }

    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }

    /**
     * Helper shared by the store-based getters; returns null when the store has no warehouse id or
     * the warehouse is not found.
     */
    private Warehouse getWarehouse(Store store) {
        Warehouse warehouse = null;
        Ident32 warehouseId = store.getWarehouseId();

        if ((warehouseId != null) && (_warehouseList != null)) {
            warehouse = _warehouseList.getWarehouse(warehouseId);
        }

        return warehouse;
    }

    /**
     * Holds back notifications until the user, stores and warehouses have each reported once;
     * after that, every call notifies.
     */
    private void update() {
        if (_userLoaded && _storesLoaded && _warehousesLoaded) {
            _observable.notifyObservers(0);
        }
    }
}
