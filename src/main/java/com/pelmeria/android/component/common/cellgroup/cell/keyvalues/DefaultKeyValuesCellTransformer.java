/*
 * Turns a key-values cell into one row model appended to the output list, copying its title and
 * its pair list. The list returned by the cell is assigned directly, not copied. No item style is
 * set, so the renderer keeps its current style. The tracking arguments are never read.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import android.support.annotation.NonNull;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.KeyValuesCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = KeyValuesCellTransformer.class)
public class DefaultKeyValuesCellTransformer implements KeyValuesCellTransformer {

    @Override
    public void transform(@NonNull Cell cell, @NonNull List<ItemModel> output, TrackCategory trackCategory, TrackContext trackContext) {
        // The cast throws ClassCastException for any other cell type.
        KeyValuesCell keyValuesCell = (KeyValuesCell)cell;
        KeyValuesCellItemModel keyValuesCellItemModel = new KeyValuesCellItemModel();
        keyValuesCellItemModel.title = keyValuesCell.getTitle();
        keyValuesCellItemModel.keyValuePairs = keyValuesCell.getKeyValuePairs();
        output.add(keyValuesCellItemModel);
    }

}
