package com.pelmeria.android.component.common.cellgroup;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Product interface that dispatches a single cell to the transformer registered for its class.
 */
@ProductId
public interface CellItemModelTransformer {

    /**
     * Transform a cell to item models.
     *
     * @param cell The cell.
     * @param list The list in which the item models for the cell get inserted.
     */
    void transform(@NonNull Cell cell, @NonNull List<ItemModel> list);

    /**
     * Category and context are passed unchanged to each cell transformer on every later transform
     * call.
     */
    void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext);

    /**
     * Register a transformer that can transform a Cell of the specified type.
     *
     * @param cellType            The type of the cell that the specified transformer can transform.
     * @param cellTypeTransformer The transformer.
     */
    void registerTransformer(@NonNull Class<?> cellType, @NonNull CellTransformer cellTypeTransformer);
}
