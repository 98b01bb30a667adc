/*
 * Declares the recycler item type for a store image row bound to a StoreImageItemModel.
 */
package com.pelmeria.android.component.storelocator.item.image;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StoreImageItem extends Item<StoreImageItemModel> {
}
