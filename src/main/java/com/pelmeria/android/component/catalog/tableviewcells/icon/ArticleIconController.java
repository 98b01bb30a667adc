/*
 * Contract for a table cell's article icon: call init with the cell before getView, then
 * setArticle, which accepts null. DefaultArticleIconController registers itself for this id.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleIconController {

    void init(@NonNull ViewGroup tableViewCell);

    @NonNull View getView();

    void setArticle(@Nullable Article.Observable articleObservable);
}
