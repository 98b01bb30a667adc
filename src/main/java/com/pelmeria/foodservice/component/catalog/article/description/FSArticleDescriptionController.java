/*
 * Contract for pointing a caller-supplied TextView at an article observable so the view shows that
 * article's description, with the view set first.
 */
package com.pelmeria.foodservice.component.catalog.article.description;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleDescriptionController
{
    void setTextView(@NonNull TextView textView);
    void setArticle(@Nullable Article.Observable article);
}
