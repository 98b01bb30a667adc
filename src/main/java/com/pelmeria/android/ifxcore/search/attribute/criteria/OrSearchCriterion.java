/*
 * Groups criteria as alternatives under TYPE_OR with attribute id 0; getCriteria returns the
 * stored varargs array itself, so callers share it and can change it.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import java.util.Arrays;

public class OrSearchCriterion extends SearchCriterion {

    private final SearchCriterion[] _inner;

    public OrSearchCriterion(SearchCriterion... criterions) {
        super();
        _inner = criterions;
    }

    @Override
    public int getType() {
        return TYPE_OR;
    }

    public SearchCriterion[] getCriteria() {
        return _inner;
    }
    @Override
    public String toString() {
        return "OrSearchCriterion [inner=" + Arrays.toString(_inner) + "]";
    }

}
