/*
 * Model for one store, backed by a store resource instance and kept by the application's
 * ResourceModelManager. The static load methods fetch models from the manager by id and return
 * their observables, and the getters read through getInstance() to the resource. State changes
 * from the base class go to a lazily created Observable, which tells StoreObservers when the model
 * changes.
 */
package com.pelmeria.android.model.shop.store;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.store.StoreFields;

import java.util.ArrayList;
import java.util.List;

public class Store extends ResourceModel<com.pelmeria.android.resources.store.Store> {
    /**
     * Created on the first getObservable call and shared by every observer of this store.
     */
    private Observable _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change is forwarded, unlike Warehouse, which forwards only available states.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * The manager must return a Store for ResourceId.STORE, or the cast throws; the observable is
     * returned so callers can subscribe while the model loads.
     */
    public static Observable load(Ident32 storeId) {
        Store store;
        store = (Store)App.getInstance().getResourceModelManager().getModel(
                ResourceId.STORE, storeId);
        return store.getObservable();
    }

    /**
     * Requests all ids in one call and puts one observable per returned model into the entity
     * list, in the order the manager returns them.
     */
    public static EntityList<Store> load(List<Ident> ids) {
        ResourceModelManager resourceModelManager;
        ResourceModelsLoad modelsLoad;
        ResourceModelEntityList storeEntityList;
        List observables;

        resourceModelManager = App.getInstance().getResourceModelManager();
        modelsLoad = resourceModelManager.getModels(ResourceId.STORE, ids);
        storeEntityList = new ResourceModelEntityList<>();
        observables = new ArrayList<>();

        for (Store store : (List<Store>) modelsLoad.getModels()) {
            observables.add(store.getObservable());
        }

        storeEntityList.setEntitiesObservables(observables);

        return storeEntityList;
    }

    public void addObserver(StoreObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public CellGroup[] getCellGroups() {
        return getInstance().getCellGroups();
    }

    public StoreFields getFields() {
        return getInstance().getFields();
    }

    public Ident32 getImageId() {
        return getInstance().getImageId();
    }

    @NonNull
    public String getName() {
        return getInstance().getName();
    }

    @Deprecated
    @Nullable
    public Ident32 getDeliveryAreaId() {
        return null;
    }

    /**
     * Creates the observable on first use and then reuses it, so addObserver, removeObserver and
     * load all reach the same instance.
     */
    public Observable getObservable() {
        Observable observable = _observable;

        if (observable == null) {
            observable = new Observable(this);
            _observable = observable;
        }

        return observable;
    }

    public PostalAddress getPostalAddress() {
        return getInstance().getAddress();
    }

    /**
     * Casts the base id; ids set by DefaultStoreAssembler are Ident32.
     */
    public Ident32 getStoreId() {
        return (Ident32)getId();
    }

    public Ident32 getWarehouseId() {
        return getInstance().getWarehouseId();
    }

    @NonNull
    public List<SupplyOption> getSupplyOptions() {
        return getInstance().getSupplyOptions();
    }

    public void removeObserver(StoreObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Connects the generic resource observable to StoreObserver by calling onStoreUpdated with the
     * model.
     */
    public static class Observable extends ResourceModelObservable<Store, StoreObserver> {
        public Observable(Store store) {
            super(store);
        }

        @Override
        public void notifyModelUpdated(StoreObserver observer, Store store) {
            observer.onStoreUpdated(store);
        }
    }
}
