/*
 * Receives the Store model as its only argument on each update.
 */
package com.pelmeria.android.model.shop.store;

/**
 * Told when a store has been loaded or changed.
 */
public interface StoreObserver {
    void onStoreUpdated(Store store);
}
