/*
 * Event holding the store whose detail is to be shown. The store must not be null and is assigned
 * only in the constructor.
 */
package com.pelmeria.android.event.events;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.store.Store;

/**
 * Asks to show the detail of a store.
 */
public class OpenStoreEvent implements Event {

    @NonNull
    private Store _store;

    public OpenStoreEvent(@NonNull Store store) {
        _store = store;
    }

    @NonNull
    public Store getStore() {
        return _store;
    }

    @Override
    public String toString() {
        // Includes the store's own text form.
        return "OpenStoreEvent{_store=" + _store + '}';
    }
}
