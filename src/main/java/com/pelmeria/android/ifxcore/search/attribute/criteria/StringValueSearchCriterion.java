/*
 * Leaf criterion matching one attribute against a query string under a StringMatchType, tagged
 * TYPE_STRING_VALUE; the query is stored as given.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

public class StringValueSearchCriterion extends SearchCriterion {

    private String _query;
    private StringMatchType _matchType;

    public StringValueSearchCriterion(int attributeId, String query, StringMatchType matchType) {
        super(attributeId);
        _query = query;
        _matchType = matchType;
    }

    @Override
    public int getType() {
        return TYPE_STRING_VALUE;
    }

    public String getQuery() {
        return _query;
    }

    public StringMatchType getMatchType() {
        return _matchType;
    }

    public int getMatchTypeInt() {
        return _matchType.ordinal();
    }

    @Override
    public String toString() {
        // Unlike the other leaf criteria, this text leaves out the attribute id.
        return "StringValueSearchCriterion [query=" + _query + ", matchType=" + _matchType + "]";
    }

}
