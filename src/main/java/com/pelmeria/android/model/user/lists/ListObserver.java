/*
 * The unavailable callback receives the raw bytes of the list id together with int state and error
 * codes.
 */
package com.pelmeria.android.model.user.lists;

/**
 * Callbacks for a position list: one for each update, one when the list cannot be loaded.
 */
public interface ListObserver {
    void onListUnavailable(byte[] listId, int state, int error);

    void onListUpdated(PositionList list);
}
