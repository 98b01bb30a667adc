/*
 * Holds the id of the store image to show. It sets StoreImageItem as its product id, the id the
 * default image item declares in its @Product annotation.
 */
package com.pelmeria.android.component.storelocator.item.image;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class StoreImageItemModel extends ItemModelBase {

    @NonNull public final Ident32 imageId;

    public StoreImageItemModel(@NonNull Ident32 imageId) {
        this.imageId = imageId;
        setProductId(StoreImageItem.class);
    }
}
