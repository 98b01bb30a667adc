/*
 * Receives a list of Store models in a single callback.
 */
package com.pelmeria.android.model.shop.store;

import java.util.List;

/**
 * Told when the list of stores has changed.
 */
public interface StoreListObserver {
    void onStoresUpdated(List<Store> stores);
}
