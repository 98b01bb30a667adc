/*
 * Item model for a detail row about one article, bundling the article with the tracking category
 * and context that the item forwards to its basket button. Each instance tags itself with
 * ArticleDetailItem as product id, the same id DefaultArticleDetailItem is registered under.
 */
package com.pelmeria.android.component.catalog.articledetail.item.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ArticleDetailModel extends ItemModelBase {

    @NonNull
    public final StandardArticle article;
    @NonNull
    public final TrackCategory trackCategory;
    @NonNull
    public final TrackContext trackContext;

    public ArticleDetailModel(@NonNull final StandardArticle article,
                              @NonNull final TrackCategory category,
                              @NonNull final TrackContext trackContext) {

        this.article = article;
        this.trackCategory = category;
        this.trackContext = trackContext;

        setProductId(ArticleDetailItem.class);
    }
}
