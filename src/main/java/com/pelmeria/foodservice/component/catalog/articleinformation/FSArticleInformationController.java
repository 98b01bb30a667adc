/*
 * Product id for the controller that fills an article information view. Callers attach it to a
 * host view group, give it either an article or an order position, and set tracking info, the
 * click strategy for the article button, a basket-cell flag, ordered-quantity display and a
 * long-click listener.
 */
package com.pelmeria.foodservice.component.catalog.articleinformation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleInformationController {

   void setArticle(@NonNull final Article article);

   void setTrackInfo(TrackCategory category, TrackContext context);

   void setPosition(@NonNull final Position position);

   void setShowOrderedQuantityText(final boolean showQuantityText);

   void setArticleButtonClickStrategy(@NonNull final ArticleButtonClickStrategy articleButtonClickStrategy);

   void attachView(@NonNull final ViewGroup viewGroup);

   void setIsBasketCell(final boolean isBasketCell);

   void setOnLongClickListener(@Nullable final View.OnLongClickListener listener);
}
