/*
 * Leaf criterion comparing one attribute to a single int under a MatchType, tagged
 * TYPE_SINGLE_VALUE; built by the buildSearchCriterion overload taking a MatchType and an int.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

public class SingleValueSearchCriterion extends SearchCriterion {

    private MatchType _matchType;
    private int _value;

    public SingleValueSearchCriterion(int attributeId, MatchType matchType, int value) {
        super(attributeId);
        _matchType = matchType;
        _value = value;
    }

    @Override
    public int getType() {
        return TYPE_SINGLE_VALUE;
    }

    public MatchType getMatchType() {
        return _matchType;
    }

    /**
     * Ordinal of the MatchType constant, so the number depends on the enum's declaration order,
     * not on any stored code.
     */
    public int getMatchTypeInt() {
        return _matchType.ordinal();
    }

    public int getValue() {
        return _value;
    }

    @Override
    public String toString() {
        return "SingleValueSearchCriterion [attributeId=" + getAttributeId() + ", matchType="
                + _matchType + ", value=" + _value + "]";
    }

}
