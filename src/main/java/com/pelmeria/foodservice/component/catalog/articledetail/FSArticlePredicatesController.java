/*
 * Contract for the article predicates section: it exposes its UI, takes an event handler, lets its
 * owner switch between flexible and parent-matching width, and takes an article detail observable.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSArticlePredicatesController
{
    @NonNull ComponentUI getComponent();
    void setEventHandler(@Nullable EventHandler eventHandler);
    void setWidthFlexible();
    void setWidthMatchParent();
    void setArticleDetail(@Nullable ArticleDetail.Observable articleDetail);
}
