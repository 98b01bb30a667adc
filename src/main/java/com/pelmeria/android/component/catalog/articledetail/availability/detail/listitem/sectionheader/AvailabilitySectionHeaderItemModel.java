/*
 * Holds the title text of an availability section header as an item model; the title is set once
 * in the constructor and exposed read-only through getTitle.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.sectionheader;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class AvailabilitySectionHeaderItemModel extends ItemModelBase {

    @NonNull
    private final String _title;

    public AvailabilitySectionHeaderItemModel(@NonNull final String title) {

        _title = title;
    }

    @NonNull
    public String getTitle() {
        return _title;
    }
}
