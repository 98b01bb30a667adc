/*
 * Contract for a text cell item that is bound to a TextCellItemModel and can be restyled through a
 * TextCellItemStyle.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TextCellItem extends Item<TextCellItemModel> {
    void applyStyle(@NonNull TextCellItemStyle style);
}
