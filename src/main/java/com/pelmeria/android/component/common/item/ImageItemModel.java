/*
 * Carries the image provider and image style for one image list item, and tags itself with the
 * ImageItem product id in its constructor.
 */
package com.pelmeria.android.component.common.item;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.item.image.ImageProvider;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ImageItemModel extends ItemModelBase {
    @NonNull
    public final ImageProvider imageProvider;

    @NonNull
    public final ImageStyle imageStyle;

    public ImageItemModel(@NonNull ImageProvider imageProvider, @NonNull ImageStyle imageStyle) {
        this.imageProvider = imageProvider;
        this.imageStyle = imageStyle;
        setProductId(ImageItem.class);
    }

    @Override
    public String toString() {
        // Only the provider is included; the style is left out of the text.
        return "ImageItemModel " + imageProvider;
    }
}
