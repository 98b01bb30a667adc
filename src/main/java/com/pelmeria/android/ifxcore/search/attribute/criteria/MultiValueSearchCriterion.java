/*
 * Leaf criterion that matches one attribute against several values under a SetMatchType, tagged
 * TYPE_MULTI_VALUE; SearchCriterion.buildSearchCriterion creates it when given an AttributeValues
 * argument.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

public class MultiValueSearchCriterion extends SearchCriterion {

    private SetMatchType _matchType;
    private AttributeValues _values;

    public MultiValueSearchCriterion(int attributeId, SetMatchType matchType, AttributeValues values) {
        super(attributeId);
        _matchType = matchType;
        _values = values;
    }

    @Override
    public int getType() {
        return TYPE_MULTI_VALUE;
    }

    public SetMatchType getMatchType() {
        return _matchType;
    }

    /**
     * Returns the constant's declaration position in SetMatchType, so reordering that enum changes
     * the number reported for the same match type.
     */
    public int getMatchTypeInt() {
        return _matchType.ordinal();
    }

    public AttributeValues getValues() {
        return _values;
    }

    @Override
    public String toString() {
        return "MultiValueSearchCriterion [attributeId=" + getAttributeId() + ", matchType="
                + _matchType + ", values=" + _values + "]";
    }

}
