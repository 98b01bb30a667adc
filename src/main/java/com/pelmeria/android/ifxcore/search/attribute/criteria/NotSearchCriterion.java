/*
 * Negates one other criterion under TYPE_NOT; the constructor copies the inner criterion's
 * attribute id, so a null inner argument throws NullPointerException before anything is stored.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

public class NotSearchCriterion extends SearchCriterion {

    private final SearchCriterion _inner;

    public NotSearchCriterion(SearchCriterion inner) {
        super(inner.getAttributeId());
        _inner = inner;
    }

    @Override
    public int getType() {
        return TYPE_NOT;
    }

    public SearchCriterion getInner() {
        return _inner;
    }

    @Override
    public String toString() {
        return "NotSearchCriterion [inner=" + _inner + "]";
    }

}
