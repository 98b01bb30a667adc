/*
 * Contract for a cell that shows one article unit and passes the events it raises, such as a
 * click, on to an event handler.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSArticleUnitCellUI
        extends
                      ComponentUI,
                      ComponentAssembly
{
    void setArticleUnit(@NonNull ArticleUnit articleUnit);

    /**
     * The handler receives the events this cell raises; the default implementation sends a unit
     * selection event.
     */
    void setEventHandler(@NonNull EventHandler eventHandler);
}
