/*
 * Declares the product contract for a component that binds an article observable to a name
 * TextView, observing the article and taking part in component assembly.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.article;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleNameController extends ArticleObserver, ComponentAssembly {

    void setArticle(@NonNull Article.Observable articleObservable);

    void setView(@NonNull TextView nameView);

}
