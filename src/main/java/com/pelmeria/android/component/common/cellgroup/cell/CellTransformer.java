/*
 * Converts one cell into item models appended to the given list. The tracking category and context
 * come from the caller and are not marked non-null.
 */
package com.pelmeria.android.component.common.cellgroup.cell;

import android.support.annotation.NonNull;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.List;

public interface CellTransformer {
    void transform(@NonNull Cell cell, @NonNull List<ItemModel> list, TrackCategory trackCategory, TrackContext trackContext);
}
