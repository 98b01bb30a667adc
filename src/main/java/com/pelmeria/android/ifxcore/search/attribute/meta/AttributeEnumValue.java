/*
 * One value of an enum attribute: an id, a name and a display position that is set later.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class AttributeEnumValue {

    @SerializableField(position = 0, type = 6)
    private int _valueId;

    @SerializableField(position = 1, type = 13)
    private String _name;
    /**
     * Has no SerializableField annotation, unlike the two fields above; it stays 0 until
     * AttributeEnumValuesContainer.getEnumValueMap sets it to this value's index in its array.
     */
    private int _displayOrder;

    public int getValueId() {
        return _valueId;
    }

    public String getName() {
        return _name;
    }

    public int getDisplayOrder() {
        return _displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        _displayOrder = displayOrder;
    }

    @Override
    public String toString() {
        return _valueId + ":" + _name;
    }

}
