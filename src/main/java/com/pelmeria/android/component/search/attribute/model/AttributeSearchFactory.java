/*
 * Product-specific factory, so each build can supply its own attribute search.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates the attribute search a model runs its queries with.
 */
@ProductId
public interface AttributeSearchFactory {
    AttributeSearch createAttributeSearch();
}
