package com.pelmeria.foodservice.component.world.assortment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The basic interface of an assortment with featured articles.
 *
 */
@ProductId
public interface FSAssortmentController {

    /**
     * Gets the assortment UI.
     *
     * @return the assortment UI
     */
    @NonNull
    ComponentUI getAssortment();

    /**
     * Sets the article ids.
     *
     * @param articleIds the article ids
     */
    void setArticleIds(@NonNull Ident32[] articleIds);

    /**
     * Sets the {@link EventHandler}.
     *
     * @param eventHandler the {@link EventHandler}
     */
    void setEventHandler(@Nullable EventHandler eventHandler);
}
