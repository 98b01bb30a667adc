/*
 * Contract for a grid cell icon: a style is applied to it, getComponent exposes the UI to embed,
 * and setArticle binds the article whose icon it shows.
 */
package com.pelmeria.foodservice.component.catalog.article.icon;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSArticleGridIconController
{
    void applyStyle(@NonNull FSArticleGridIconStyle style);
    @NonNull ComponentUI getComponent();
    void setArticle(@NonNull Article.Observable article);
}
