/*
 * Converts an HTML page cell into a single HTML item model that carries the cell's body and no
 * style. The tracking arguments are ignored.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import android.support.annotation.NonNull;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = HtmlCellTransformer.class)
public class DefaultHtmlCellTransformer implements HtmlCellTransformer {
    @Override
    public void transform(@NonNull Cell cell, @NonNull List<ItemModel> itemModels, TrackCategory trackCategory, TrackContext trackContext) {
        // Only HTML cells may be routed here; any other Cell subtype fails this cast.
        HtmlCell headerCell = (HtmlCell) cell;
        // Appended after any models already in the list from earlier cells.
        itemModels.add(new HtmlCellItemModel(headerCell.getHtmlBody()));
    }
}
