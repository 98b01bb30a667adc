/*
 * Product id of the item view that renders ActionCellItemModel; the model's constructor sets this
 * id.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ActionCellItem extends Item<ActionCellItemModel> {
}
