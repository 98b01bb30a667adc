/*
 * Holds the data for one images row: a list of image identifiers and an optional title. Both
 * constructors tag the model with the images item product id, so the matching item can be found
 * for it.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

import java.util.LinkedList;
import java.util.List;

public class ImagesCellItemModel extends ItemModelBase {
    /**
     * Final and created here, so callers add identifiers to it rather than replacing it, and it is
     * never null.
     */
    @NonNull public final List<Ident32> imageIds = new LinkedList<>();
    @Nullable public String title;

    public ImagesCellItemModel() {
        setProductId(ImagesCellItem.class);
    }

    public ImagesCellItemModel(@Nullable String title) {
        this();
        this.title = title;
    }
}
