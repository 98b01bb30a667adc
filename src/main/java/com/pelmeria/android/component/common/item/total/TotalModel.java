/*
 * Data for a total item: one headline entry and an ordered list of detail entries. The constructor
 * tags the model with the TotalItem product id so the matching item is built for it.
 */
package com.pelmeria.android.component.common.item.total;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.Collections;
import java.util.List;

public class TotalModel extends ItemModelBase {

    @NonNull
    public final TotalModelEntry total;

    @NonNull
    public final List<TotalModelEntry> details;

    public TotalModel(@NonNull TotalModelEntry total) {
        // Without details, an empty immutable list is used, so the item shows only the title row.
        this(total, Collections.<TotalModelEntry>emptyList());
    }

    public TotalModel(@NonNull TotalModelEntry total,
                      @NonNull List<TotalModelEntry> details) {
        // Links this model to the TotalItem product.
        super.setProductId(TotalItem.class);

        this.total = total;
        // The list is stored as given.
        this.details = details;
    }
}
