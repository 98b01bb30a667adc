/*
 * Builds shareable messages: an email or SMS recommending an article from its detail, and an email
 * for a basket. init must supply the context before composing.
 */
package com.pelmeria.android.component.common.socialmedia;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Composes the texts the user shares by email or SMS.
 */
@ProductId
public interface MessageComposer {

    void init(Context context);

    Email composeArticleRecommendationEmail(Article article, ArticleDetail detail);

    String composeArticleRecommendationSMS(Article article, ArticleDetail detail);

    Email composeBasketEmail(Basket basket);
}
