/*
 * An immutable model for a list header, pairing a title string with a drawable resource id for its
 * icon.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ArticlesCellHeaderItemModel extends ItemModelBase {
    @NonNull
    public final String title;
    /**
     * Must be a drawable resource id, because the header item passes it directly to
     * setImageResourceId.
     */
    @DrawableRes
    public final int iconId;

    public ArticlesCellHeaderItemModel(@NonNull String title, int iconId) {
        this.title = title;
        this.iconId = iconId;
        // Binds the model to the ArticlesCellHeaderItem product, so the header component renders
        // it.
        setProductId(ArticlesCellHeaderItem.class);
    }
}
