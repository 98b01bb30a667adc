/*
 * Options-menu controller for the article detail screen; the detail view controller creates it
 * through the component factory and, when its view is built, hands it the event handler, intent
 * and toolbar, plus the article and detail observables when they are already loaded.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleDetailMenuController extends OptionsMenuController {

    void setArticle(@Nullable Article.Observable article);
    void setArticleDetail(@Nullable ArticleDetail.Observable articleDetail);
    void setIntent(@Nullable Intent intent);
    void setToolbar(@Nullable Toolbar navigationBar);
    void setEventHandler(@Nullable EventHandler eventHandler);
}
