/*
 * Carries the article an availability item displays and tags itself with the AvailabilityItem
 * product id, so the factory can pick the matching item for it.
 */
package com.pelmeria.android.component.catalog.articledetail.item.availability;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * Model used by an {@link AvailabilityItem}. Provides an {@link Article}
 */
public class AvailabilityModel extends ItemModelBase {

    @NonNull
    public final Article article;

    public AvailabilityModel(@NonNull Article article) {
        this.article = article;
        setProductId(AvailabilityItem.class);
    }
}
