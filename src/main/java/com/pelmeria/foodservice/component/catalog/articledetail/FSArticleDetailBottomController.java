/*
 * Contract for the lower part of the article detail screen: it exposes its UI, forwards events to
 * a handler, relays display orientation changes and is filled from an ArticleDetail.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSArticleDetailBottomController
{
    @NonNull ComponentUI getComponent();
    void setEventHandler(@Nullable EventHandler eventHandler);
    void setOrientation(int orientation);
    void setArticleDetail(@NonNull ArticleDetail articleDetail);
}
