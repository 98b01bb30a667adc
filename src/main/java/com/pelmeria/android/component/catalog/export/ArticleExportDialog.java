/*
 * Declares the contract for a dialog that exports or shares one article. Callers supply an intent,
 * the article and its detail, an event handler, and the analytics category and context. They can
 * hide the share option and then call show. The product-id annotation lets a component factory
 * supply the implementation.
 */
package com.pelmeria.android.component.catalog.export;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleExportDialog {

    void setIntent(@Nullable Intent intent);

    void setArticle(@Nullable Article article);

    void setArticleDetail(@Nullable ArticleDetail articleDetail);

    void setEventHandler(@Nullable EventHandler eventHandler);

    void setTrackCategory(@NonNull TrackCategory trackCategory);

    void setTrackContext(@NonNull TrackContext trackContext);

    void setHideShareOption(boolean hideShareOption);

    void show();

}
