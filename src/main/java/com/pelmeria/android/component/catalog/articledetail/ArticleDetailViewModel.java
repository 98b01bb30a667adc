/*
 * Holds the detail rows of the article screen and marks itself dirty when the list changes, so an
 * owner can call notifyIfDirty after setting it.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.ui.ViewModelBase;

import java.util.Collections;
import java.util.List;

public class ArticleDetailViewModel extends ViewModelBase {

    @NonNull
    private List<ItemModel> _detailModels = Collections.emptyList();

    public void setDetailModels(@NonNull List<ItemModel> models ) {
        // Compares the old and new list before the field is replaced, so the dirty flag reflects
        // this change.
        updateDirtyState(_detailModels, models);
        _detailModels = models;
    }

    @NonNull
    public List<ItemModel> getDetailModels() {
        return _detailModels;
    }
}
