/*
 * Map point that keeps the Store it was built from, so a selected marker can be turned back into
 * an OpenStoreEvent.
 */
package com.pelmeria.android.component.storelocator;

import com.google.android.gms.maps.model.LatLng;
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest;
import com.pelmeria.android.model.shop.store.Store;

public class StorePoint extends PointOfInterest {

    /**
     * DefaultStoreLocatorViewController reads this in locationSelected to build the event.
     */
    private Store _store;

    public StorePoint(String title, String snippet, LatLng location, Store store) {
        super(title, snippet, location);
        _store = store;
    }

    //================================================================================
    // Properties
    //================================================================================

    public Store getStore() {
        return _store;
    }

    public void setStore(Store store) {
        _store = store;
    }
}
