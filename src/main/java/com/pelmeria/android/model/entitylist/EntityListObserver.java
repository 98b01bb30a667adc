/*
 * Receives the changed list itself, typed by its item type.
 */
package com.pelmeria.android.model.entitylist;

/**
 * Told when the items of an entity list change.
 */
public interface EntityListObserver<T> {
    void onEntityListUpdated(EntityList<T> entityList);
}
