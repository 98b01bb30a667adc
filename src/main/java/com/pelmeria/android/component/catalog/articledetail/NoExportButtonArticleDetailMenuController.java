/*
 * Options-menu controller that adds nothing: every setter ignores its argument, the menu is still
 * prepared for display, and no item selection is consumed. It is registered under the same product
 * id and path as the interface, so the factory can supply it to the detail view controller.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ArticleDetailMenuController.class, path = "commerce")
public class NoExportButtonArticleDetailMenuController implements ArticleDetailMenuController {

    @Override
    public void setArticle(@Nullable Article.Observable article) {

    }

    @Override
    public void setArticleDetail(@Nullable ArticleDetail.Observable articleDetail) {

    }

    @Override
    public void setIntent(@Nullable Intent intent) {

    }

    @Override
    public void setToolbar(@Nullable Toolbar navigationBar) {

    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true lets the menu be shown unchanged.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false reports the item as not handled here, so the selection falls through to
        // other handlers.
        return false;
    }
}
