/*
 * Base of the criterion tree: each subclass returns one TYPE_ constant from getType so callers can
 * tell the concrete class before downcasting, and the buildSearchCriterion overloads pick the leaf
 * subclass from argument types alone.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

public abstract class SearchCriterion {

    /**
     * getType values: the first four tag single-attribute leaves, the last three tag the NOT, OR
     * and keys-in forms.
     */
    public static final int TYPE_SINGLE_VALUE = 0;
    public static final int TYPE_MULTI_VALUE = 1;
    public static final int TYPE_RANGE_VALUE = 2;
    public static final int TYPE_STRING_VALUE = 3;

    public static final int TYPE_NOT = 4;
    public static final int TYPE_OR = 5;
    public static final int TYPE_KEYS_IN = 6;

    private int _attributeId;
    /**
     * Starts false and changes only through setMatchUnspecified; no constructor or builder here
     * sets it.
     */
    private boolean _matchUnspecified;

    public SearchCriterion(int attributeId) {
        super();

        _attributeId = attributeId;
    }

    protected SearchCriterion() {
        super();
    }

    public abstract int getType();

    public int getAttributeId() {
        return _attributeId;
    }

    public boolean isMatchUnspecified() {
        return _matchUnspecified;
    }

    public void setMatchUnspecified(boolean matchUnspecified) {
        _matchUnspecified = matchUnspecified;
    }

    /**
     * Overload choice goes by argument types: a SetMatchType with values gives a multi-value
     * criterion, (int, int, boolean) a range, and a String with a StringMatchType a string match.
     */
    public static SearchCriterion buildSearchCriterion(int attributeId, SetMatchType matchType,
            AttributeValues values) {
        return new MultiValueSearchCriterion(attributeId, matchType, values);
    }

    public static SearchCriterion buildSearchCriterion(int attributeId, MatchType matchType, int value) {
        return new SingleValueSearchCriterion(attributeId, matchType, value);
    }

    public static SearchCriterion buildSearchCriterion(int attributeId, int fromValue, int toValue,
            boolean including) {
        return new RangeValueSearchCriterion(attributeId, fromValue, toValue, including);
    }

    public static SearchCriterion buildSearchCriterion(int attributeId, String query,
            StringMatchType matchType) {
        return new StringValueSearchCriterion(attributeId, query, matchType);
    }

}
