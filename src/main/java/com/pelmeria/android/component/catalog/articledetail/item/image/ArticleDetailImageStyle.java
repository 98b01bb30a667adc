/*
 * Supplies styles for the image item's container, the image and its zoom and more icons; the item
 * reads the container and image paddings when sizing the image.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleDetailImageStyle {

    @NonNull
    RelativeLayoutStyle getContainerStyle();

    @NonNull
    ImageStyle getImageStyle();

    @NonNull
    ImageStyle getZoomIconStyle();

    @NonNull
    ImageStyle getMoreIconStyle();
}
