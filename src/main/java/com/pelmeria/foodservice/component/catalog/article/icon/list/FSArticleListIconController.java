package com.pelmeria.foodservice.component.catalog.article.icon.list;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Marker product id for the list icon controller; it declares no methods.
 */
@ProductId
public interface FSArticleListIconController
{
    // Not even a single function
}
