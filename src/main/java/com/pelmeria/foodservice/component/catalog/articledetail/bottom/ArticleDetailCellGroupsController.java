package com.pelmeria.foodservice.component.catalog.articledetail.bottom;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Product id for the component that lists an article's detail cell groups as a vertical stack.
 */
@ProductId
public interface ArticleDetailCellGroupsController {
    /**
     * Get the component UI for the article detail cell groups.
     *
     * @return The cell groups component UI.
     */
    @NonNull
    ComponentUI getComponent();

    /**
     * Set the article detail observable to use to populate the component with relevant article
     * details.
     *
     * @param articleDetailObservable The article detail observable.
     */
    void setArticleDetail(@Nullable ArticleDetail.Observable articleDetailObservable);

    /**
     * Optionally set the event handler to send events to if actions are performed by the user on the
     * article details.
     *
     * @param eventHandler The event handler to use.
     */
    void setEventHandler(@Nullable EventHandler eventHandler);

    /**
     * Change the width to match parent without weight.
     */
    void setWidthMatchParent();

    /**
     * Change the width to zero and weight to one.
     */
    void setWidthFlexible();
}
