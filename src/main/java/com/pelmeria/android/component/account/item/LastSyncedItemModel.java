/*
 * Immutable model for one last-sync row; the constructor fixes its text and its product key.
 */
package com.pelmeria.android.component.account.item;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Account row telling when the last sync happened.
 */
public class LastSyncedItemModel extends ItemModelBase {

    @NonNull
    private final String _text;

    public LastSyncedItemModel(@NonNull String text) {
        _text = text;
        // The product key lets the list pick a LastSyncedItem view for this model.
        setProductId(LastSyncedItem.class);
    }

    @NonNull
    public String getText() {
        return _text;
    }
}
