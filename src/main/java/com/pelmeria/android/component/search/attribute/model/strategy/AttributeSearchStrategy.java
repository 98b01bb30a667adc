/*
 * Contract for supplying the attribute ids a search should ignore; implementations must return a
 * non-null array.
 */
package com.pelmeria.android.component.search.attribute.model.strategy;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AttributeSearchStrategy {
    @NonNull
    int[] getIgnoredAttributes();
}
