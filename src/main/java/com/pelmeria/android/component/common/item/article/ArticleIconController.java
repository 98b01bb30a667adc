/*
 * Contract for a component that shows an article's icon: callers set the article, may restyle it,
 * and place the returned component UI in their layout.
 */
package com.pelmeria.android.component.common.item.article;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ArticleIconController
{
    void setArticle(@Nullable Article article);
    void applyStyle(@NonNull ImageStyle style);
    @NonNull
    ComponentUI getComponent();
}
