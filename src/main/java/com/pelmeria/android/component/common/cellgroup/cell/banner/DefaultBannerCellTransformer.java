/*
 * Converts a banner page cell into a single banner item model. The model's image is loaded as a
 * resource by the cell's image id through the injected Android context. The tracking arguments are
 * not used.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.common.list.item.image.ImageResourceModelProvider;
import com.pelmeria.android.resources.page.BannerCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;

@Product(path = "commerce", productId = BannerCellTransformer.class)
public class DefaultBannerCellTransformer implements BannerCellTransformer {
    @Inject
    private Context _context;

    @Override
    public void transform(@NonNull Cell cell, @NonNull List<ItemModel> itemModels, TrackCategory trackCategory, TrackContext trackContext) {
        // Only banner cells may be routed here; any other Cell subtype makes this cast throw
        // ClassCastException.
        BannerCell bannerCell = (BannerCell) cell;
        ImageProvider imageProvider = new ImageResourceModelProvider(_context, bannerCell.getImageId());
        // Appends to the shared list, so models produced for earlier cells stay ahead of this one.
        itemModels.add(new BannerCellItemModel(imageProvider));
    }
}
