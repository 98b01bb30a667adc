/*
 * Declares the list item type that renders KeyValuesCellItemModel; the model sets this type as its
 * product id.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValuesCellItem extends Item<KeyValuesCellItemModel> {
}
