/*
 * Adapts the shared ArticleDescriptionController to the food-service product interface.
 * setTextView builds a new delegate from the injected context and the given view, and setArticle
 * forwards to that delegate. Calls must come in that order, because the delegate exists only after
 * setTextView.
 */
package com.pelmeria.foodservice.component.catalog.article.description;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleDescriptionController;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/foodservice", productId = FSArticleDescriptionController.class)
public class FSDefaultArticleDescriptionController implements FSArticleDescriptionController
{
    @Inject
    private Context _context;
    private ArticleDescriptionController _controller;

    @Override
    public void setTextView(@NonNull TextView textView)
    {
        // Each call replaces the delegate, so an article passed before is not carried over to the
        // new view.
        _controller = new ArticleDescriptionController(_context, textView);
    }

    @Override
    public void setArticle(@Nullable Article.Observable article)
    {
        IfxAssert.assertNotNull(_controller, "TextView not set for FSDefaultArticleDescriptionController");
        _controller.setArticle(article);
    }
}
