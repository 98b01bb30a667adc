/*
 * Carries the store the address row displays. It sets StoreDetailAddressItem as its product id,
 * the same id the default address item declares in its @Product annotation.
 */
package com.pelmeria.android.component.storelocator.item.address;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class StoreDetailAddressItemModel extends ItemModelBase {

    @NonNull public final Store store;

    public StoreDetailAddressItemModel(@NonNull Store store) {
        this.store = store;
        setProductId(StoreDetailAddressItem.class);
    }
}
