/*
 * Immutable holder of a string value together with the from and to bounds of a match range.
 */
package com.pelmeria.android.ifxcore.search.attribute.values.result;

public class StringAttributeMatchRange {

    private String _value;
    private int _to;
    private int _from;

    /**
     * Arguments come in the order (value, from, to), while toString prints _to before _from.
     */
    public StringAttributeMatchRange(String value, int from, int to ){
        super();
        _value = value;
        _from = from;
        _to = to;
    }

    public String getValue() {
        return _value;
    }

    public int getRangeTo() {
        return _to;
    }

    public int getRangeFrom() {
        return _from;
    }

    @Override
    public String toString() {
        return "StringAttributeMatchRange{" +
                "_value='" + _value + '\'' +
                ", _to=" + _to +
                ", _from=" + _from +
                '}';
    }
}
