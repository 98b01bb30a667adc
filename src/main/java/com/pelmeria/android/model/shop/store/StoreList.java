/*
 * Live list of all store models known to the ResourceModelManager. The constructor subscribes to
 * the manager's list for ResourceId.STORE, and every change to that list is passed on to
 * StoreListObservers, who receive the current stores through notifyObserver. getStore finds a
 * single store by scanning that list.
 */
package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class StoreList implements ResourceModelList.Observer, Observable.Notifier<StoreListObserver> {
    private Observable<StoreListObserver> _observable;
    private ResourceModelList<Store> _stores;

    public StoreList() {
        ResourceModelManager resourceModelManager;

        resourceModelManager = App.getInstance().getResourceModelManager();
        _observable = new Observable<>(this);
        // The double cast through the raw type narrows the manager's generic list to a list of
        // stores.
        _stores = (ResourceModelList<Store>) (ResourceModelList) resourceModelManager.getAllModels(ResourceId.STORE);
        _stores.addObserver(this);
    }

    @Override
    public void notifyObserver(StoreListObserver observer, int argument, Object object) {
        // Ignores the argument and object, so every notification carries the full current store
        // list.
        observer.onStoresUpdated(getStores());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        _observable.notifyObservers(0);
    }

    /**
     * With notifyNow, only the new observer is notified at once; the others are not.
     */
    public void addObserver(StoreListObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);

        if (notifyNow) {
            _observable.notifyObserver(observer, 0);
        }
    }

    /**
     * Each call creates a new wrapper around the same underlying model list.
     */
    public EntityList<Store> getEntityList() {
        return new ResourceModelListEntityList<>(_stores);
    }

    /**
     * Returns the first store whose id equals storeId, skipping null entries, or null if none
     * matches or the list is empty.
     */
    public Store getStore(Ident32 storeId) {
        Store store = null;
        List<Store> stores;
        int count;

        stores = getStores();
        count = stores.size();

        for (int i = 0; i < count; ++i) {
            Store curStore = stores.get(i);

            if ((curStore != null) && curStore.getStoreId().equals(storeId)) {
                store = curStore;
                break;
            }
        }

        return store;
    }

    public List<Store> getStores() {
        return _stores.getModels();
    }

    public void removeObserver(StoreListObserver observer) {
        _observable.removeObserver(observer);
    }
}
