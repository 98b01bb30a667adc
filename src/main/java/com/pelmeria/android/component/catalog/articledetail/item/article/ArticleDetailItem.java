package com.pelmeria.android.component.catalog.articledetail.item.article;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product key for the article detail row. Models point at it through setProductId so the factory
 * can pick the implementation.
 */
@ProductId
/**
 * An Item which displays a lot of information about an {@link Article}.
 */
public interface ArticleDetailItem extends Item<ArticleDetailModel> {
    /**
     * Sets whether the basket button should be hidden. When set to true, the button won't be
     * displayed regardless whether the Article is available.
     * @param hideBasketButton Flag indicating whether the basket button should be hidden.
     */
    void setHideBasketButton(final boolean hideBasketButton);
}
