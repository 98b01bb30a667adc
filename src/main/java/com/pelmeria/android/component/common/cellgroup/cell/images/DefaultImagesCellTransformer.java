/*
 * Turns an images cell into one list row model. The cell is cast to its images subtype, its title
 * and image identifiers are copied into a new model, and that model is appended to the caller's
 * output list. The tracking category and context are accepted but never read.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.support.annotation.NonNull;

import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.ImagesCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = ImagesCellTransformer.class)
public class DefaultImagesCellTransformer implements ImagesCellTransformer {

    @Override
    public void transform(@NonNull Cell cell, @NonNull List<ItemModel> output, TrackCategory trackCategory, TrackContext trackContext) {
        // The cast throws ClassCastException for any other cell type, so only images cells may be
        // routed here.
        ImagesCell imagesCell = (ImagesCell)cell;
        ImagesCellItemModel imagesCellItemModel = new ImagesCellItemModel();
        imagesCellItemModel.title = imagesCell.getTitle();
        imagesCellItemModel.imageIds.addAll(imagesCell.getImageIds());
        output.add(imagesCellItemModel);
    }

}
