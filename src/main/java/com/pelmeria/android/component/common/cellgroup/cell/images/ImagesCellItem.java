/*
 * Declares the list item type that renders ImagesCellItemModel; the model sets this type as its
 * product id.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImagesCellItem extends Item<ImagesCellItemModel> {
}
