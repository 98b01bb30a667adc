/*
 * Holds one article as the model for an article price item in the article detail list.
 */
package com.pelmeria.android.component.catalog.articledetail.item.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class PriceModel extends ItemModelBase {

    // The article this price model represents
    @NonNull
    public final Article article;


    public PriceModel(@NonNull Article article) {
        this.article = article;
        // Tags the model with the ArticlePriceItem product id, which links it to that item type.
        setProductId(ArticlePriceItem.class);
    }
}
