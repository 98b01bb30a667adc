/*
 * Model for one warehouse, backed by a warehouse resource instance from the ResourceModelManager.
 * load fetches the model by id and returns its lazily created Observable, through which
 * WarehouseObservers receive onWarehouseUpdated. The getters read the resource through
 * getInstance(). State changes reach observers only when the new state is available.
 */
package com.pelmeria.android.model.shop.warehouse;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.warehouse.WarehouseFields;

public class Warehouse extends ResourceModel<com.pelmeria.android.resources.warehouse.Warehouse> {
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // States that are not available produce no notification; this uses postNotifyObservers,
        // where Store calls notifyOnStateChanged for every state.
        if (state.isAvailable()) {
            getObservable().postNotifyObservers(0);
        }
    }

    /**
     * The manager must hold a Warehouse for ResourceId.WAREHOUSE with this id, or the cast throws.
     */
    public static Observable load(@NonNull Ident32 warehouseId) {
        Warehouse warehouse;
        warehouse = (Warehouse)App.getInstance().getResourceModelManager().getModel(
                ResourceId.WAREHOUSE, warehouseId
        );
        return warehouse.getObservable();
    }

    public void addObserver(WarehouseObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public WarehouseFields getFields() {
        return getInstance().getFields();
    }

    public String getName() {
        return getInstance().getName();
    }

    /**
     * Created on the first call and kept, so every observer shares one instance.
     */
    public Observable getObservable() {
        Observable observable = _observable;

        if (observable == null) {
            observable = new Observable(this);
            _observable = observable;
        }

        return observable;
    }

    @Deprecated
    public boolean isCentralWarehouse() {
        return false;
    }

    public Ident32[] getStoreIds() {
        return getInstance().getStoreIds();
    }

    /**
     * Casts the base id to Ident32.
     */
    public Ident32 getWarehouseId() {
        return (Ident32)getId();
    }

    /**
     * True when the resource lists at least one store id.
     */
    public boolean hasStores() {
        return getStoreIds().length > 0;
    }

    public void removeObserver(WarehouseObserver observer) {
        getObservable().removeObserver(observer);
    }

    public static class Observable extends ResourceModelObservable<Warehouse, WarehouseObserver> {
        public Observable(Warehouse warehouseModel) {
            super(warehouseModel);
        }

        @Override
        public void notifyModelUpdated(WarehouseObserver observer, Warehouse warehouse) {
            observer.onWarehouseUpdated(warehouse);
        }
    }
}
