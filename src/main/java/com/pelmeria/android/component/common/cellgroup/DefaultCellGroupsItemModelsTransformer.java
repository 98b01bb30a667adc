/*
 * Turns an array of cell groups into one list of recycler item models. If group names are not
 * ignored, each group becomes a section headed by its name; otherwise the cells of all groups are
 * joined in array order. Both paths send every cell through the same per-cell transformer. That
 * transformer is created in assemble, so assemble must run before create or setTrackingInfo.
 */
package com.pelmeria.android.component.common.cellgroup;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.GroupedListBuilder;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = CellGroupsItemModelsTransformer.class)
public class DefaultCellGroupsItemModelsTransformer implements CellGroupsItemModelsTransformer, ComponentAssembly {

    /**
     * Created in assemble and null until then; create and setTrackingInfo both depend on it.
     */
    private CellItemModelTransformer _cellItemModelTransformer;

    @Inject
    private Context _context;

    /**
     * Defaults to false, so create builds a grouped list unless setIgnoreGroupNames(true) was
     * called first.
     */
    private boolean _ignoreGroupNames = false;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _cellItemModelTransformer = factory.create(CellItemModelTransformer.class);
    }

    @Override
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        // Forwarded rather than stored here, so it affects only cells transformed after this call.
        _cellItemModelTransformer.setTrackingInfo(trackCategory, trackContext);
    }

    //region CellGroupsItemModelsTransformer implementation

    @Override
    public List<ItemModel> create(@NonNull CellGroup[] cellGroups) {
        if (_ignoreGroupNames) {
            return createUngroupedList(cellGroups);
        } else {
            return createGroupedList(cellGroups);
        }
    }

    @Override
    public void setIgnoreGroupNames(boolean ignoreGroupNames) {
        _ignoreGroupNames = ignoreGroupNames;
    }

    //endregion

    private List<ItemModel> createGroupedList(@NonNull CellGroup[] cellGroups) {
        // Sections are added in array order; how headers and empty sections appear is up to
        // GroupedListBuilder.
        GroupedListBuilder groupedListBuilder = new GroupedListBuilder(_context);
        for (CellGroup cellGroup : cellGroups) {
            List<ItemModel> itemModels = createCellModels(cellGroup.getCells());
            groupedListBuilder.addSection(cellGroup.getName(), itemModels);
        }
        return groupedListBuilder.createList();
    }

    private List<ItemModel> createUngroupedList(@NonNull CellGroup[] cellGroups) {
        // Group names and boundaries are dropped: groups with 2 and 3 cells give the models of all
        // 5 cells in one list, in order.
        List<ItemModel> itemModels = new LinkedList<>();
        for (CellGroup cellGroup : cellGroups) {
            itemModels.addAll(createCellModels(cellGroup.getCells()));
        }
        return itemModels;
    }

    private List<ItemModel> createCellModels(@NonNull Cell[] cells) {
        // The transformer appends to this list, and one cell may add zero, one or several models,
        // so the size need not equal cells.length.
        LinkedList<ItemModel> itemModels = new LinkedList<>();
        for (Cell cell : cells) {
            _cellItemModelTransformer.transform(cell, itemModels);
        }
        return itemModels;
    }

}
