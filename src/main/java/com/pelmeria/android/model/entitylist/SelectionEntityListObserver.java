/*
 * Receives the list whose selection changed, not the selected items.
 */
package com.pelmeria.android.model.entitylist;

/**
 * Told when the selection of a selection entity list changes.
 */
public interface SelectionEntityListObserver<T> {
    void onSelectionUpdated(SelectionEntityList<T> list);
}
