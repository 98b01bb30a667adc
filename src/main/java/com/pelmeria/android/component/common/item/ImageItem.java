/*
 * Product id interface for list items that render an ImageItemModel.
 */
package com.pelmeria.android.component.common.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageItem extends Item<ImageItemModel> {
}
