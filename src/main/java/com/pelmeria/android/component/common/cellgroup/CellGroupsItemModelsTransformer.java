package com.pelmeria.android.component.common.cellgroup;

import android.support.annotation.NonNull;

import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Product interface that turns an array of cell groups into a flat list of item models, either
 * with a header per group or with all cells run together.
 */
@ProductId
public interface CellGroupsItemModelsTransformer {

    /**
     * If ignoreGroupNames is true, creates a list of CellGroup item models without headers.
     * Otherwise creates a list grouped by the cell group names.
     *
     * @param cellGroups The cellGroups.
     * @return The item models.
     */
    List<ItemModel> create(@NonNull CellGroup[] cellGroups);

    /**
     * If false, the cell group names are used as group headers, otherwise they get ignored.
     *
     * @param ignoreGroupNames If false, the cell group names are used as group headers, otherwise they get ignored.
     */
    void setIgnoreGroupNames(boolean ignoreGroupNames);

    /**
     * Tracking info is handed on to every cell transformer, so set it before calling create.
     */
    void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext);
}
