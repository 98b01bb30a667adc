/*
 * Default ignore list, registered as a singleton under the "commerce" path; each call builds a new
 * four-element array, so a caller that changes its copy leaves later calls unaffected.
 */
package com.pelmeria.android.component.search.attribute.model.strategy;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.Product;

@Product(isSingleton = true,
        path = "commerce",
        productId = AttributeSearchStrategy.class)
public class DefaultAttributeSearchStrategy implements AttributeSearchStrategy {
    @NonNull
    @Override
    public int[] getIgnoredAttributes() {
        return new int[]{
                4097,
                4096,
                1,
                0
        };
    }
}
