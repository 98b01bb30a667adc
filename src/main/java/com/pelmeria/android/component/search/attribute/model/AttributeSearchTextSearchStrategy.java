package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Strategy interface for building text search values for use in the AttributeSearch and AttributeSearchCriteriaBuilder.
 *
 */
@ProductId public interface AttributeSearchTextSearchStrategy {
    /**
     * Builds a SearchCriterion from a String search value.
     *
     * @param searchIndexId the search index id to use for generating the criterion.
     * @param value the text value.
     * @param matchType the matchType for generating the criterion.
     * @return the built SearchCriterion.
     */
    @NonNull
    SearchCriterion buildCriterionForTextSearchValue(int searchIndexId, @NonNull String value, @NonNull StringMatchType matchType);
}
