/*
 * Turns a TextCell from the page resources into a TextCellItemModel that carries its title and
 * text, and appends exactly one item to the output list.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.support.annotation.NonNull;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = TextCellTransformer.class, path = "commerce")
public class DefaultTextCellTransformer implements TextCellTransformer {

    @Override
    public void transform(@NonNull Cell cell,
                          @NonNull List<ItemModel> outItems,
                          TrackCategory parentCategory,
                          TrackContext context) {
        // Callers must pass only TextCell instances; the language throws ClassCastException for
        // any other Cell.
        TextCell textCell = (TextCell) cell;

        // itemStyle is left null, so the item keeps its current style; the tracking arguments are
        // not used here.
        TextCellItemModel textCellItem = new TextCellItemModel();
        textCellItem.title = textCell.getTitle();
        textCellItem.text = textCell.getText();
        outItems.add(textCellItem);
    }
}
