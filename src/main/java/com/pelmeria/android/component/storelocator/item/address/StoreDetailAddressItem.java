/*
 * Declares the recycler item for the store address row, which can be restyled through a
 * StoreDetailAddressItemStyle.
 */
package com.pelmeria.android.component.storelocator.item.address;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface StoreDetailAddressItem extends Item<StoreDetailAddressItemModel> {
    void applyStyle(@NonNull StoreDetailAddressItemStyle styles);
}
