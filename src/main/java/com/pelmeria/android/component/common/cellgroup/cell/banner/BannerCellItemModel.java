/*
 * Holds the image source for one banner cell and tags itself with the banner item product id.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class BannerCellItemModel extends ItemModelBase {
    @NonNull
    public final ImageProvider imageProvider;

    public BannerCellItemModel(@NonNull ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
        // The factory uses this id to build a DefaultBannerCellItem view for this model.
        setProductId(BannerCellItem.class);
    }
}
