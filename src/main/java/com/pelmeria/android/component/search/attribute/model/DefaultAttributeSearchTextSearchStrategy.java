/*
 * Default commerce text strategy that turns a text value and match type into a string
 * SearchCriterion.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId = AttributeSearchTextSearchStrategy.class)
public class DefaultAttributeSearchTextSearchStrategy implements AttributeSearchTextSearchStrategy {
    @Override
    @NonNull
    public SearchCriterion buildCriterionForTextSearchValue(int searchIndexId, @NonNull String value, @NonNull StringMatchType matchType) {
        // Always builds against the constant index 1024 rather than the passed searchIndexId,
        // pairing it with the given value and match type.
        return SearchCriterion.buildSearchCriterion(1024, value, matchType);
    }
}
