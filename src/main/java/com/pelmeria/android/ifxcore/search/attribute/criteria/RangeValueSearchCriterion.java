/*
 * Bounds one attribute between fromValue and toValue, tagged TYPE_RANGE_VALUE; the constructor
 * stores the bounds as given, without checking that fromValue is not above toValue.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

public class RangeValueSearchCriterion extends SearchCriterion {

    private int _fromValue;
    private int _toValue;
    /**
     * One flag covers both ends of the range; there is no separate setting for the lower and the
     * upper bound.
     */
    private boolean _including;

    public RangeValueSearchCriterion(int attributeId, int fromValue, int toValue, boolean including) {
        super(attributeId);
        _fromValue = fromValue;
        _toValue = toValue;
        _including = including;
    }

    @Override
    public int getType() {
        return TYPE_RANGE_VALUE;
    }

    public int getFromValue() {
        return _fromValue;
    }

    public int getToValue() {
        return _toValue;
    }

    public boolean isIncluding() {
        return _including;
    }

    @Override
    public String toString() {
        return "RangeValueSearchCriterion [attributeId=" + getAttributeId()
            + ", fromValue=" + _fromValue + ", toValue=" + _toValue + ", including=" + _including
            + "]";
    }

}
