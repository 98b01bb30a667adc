/*
 * Metadata of a numeric attribute: a zero offset, a number-type byte, scale entries and an
 * optional unit name, exposed through plain getters. Its getType returns TYPE_NUMERIC, which
 * AttributeMetaMap.isNumericAttribute tests for.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;
import java.util.List;

public class NumericAttributeMeta extends AttributeMeta {

    /**
     * Named values for the byte getNumberType returns; nothing here checks the stored byte against
     * them.
     */
    public static final int NUMBER_TYPE_DEFAULT = 0;
    public static final int NUMBER_TYPE_FLOATING_INT = 1;

    @SerializableField(position = 0, type = 6)
    private int _zeroOffset;

    @SerializableField(position = 1, type = 1)
    private byte _numberType;

    @SerializableField(position = 2, type = 23)
    private AttributeScaleEntry[] _unitScaleEntries;

    @SerializableField(position = 3, optional = true, type = 13)
    private String _unitName;

    /**
     * Created on the first call as a fixed-size view over _unitScaleEntries and then reused, so it
     * reflects later changes to that array's elements.
     */
    private List<AttributeScaleEntry> _entryList;

    public int getZeroOffset() {
        return _zeroOffset;
    }

    public List<AttributeScaleEntry> getUnitScaleEntries() {
        if (_entryList == null) {
            _entryList = Arrays.asList(_unitScaleEntries);
        }
        return _entryList;
    }

    public String getUnitName() {
        return _unitName;
    }

    public byte getNumberType() {
        return _numberType;
    }

    @Override
    public String toString() {
        return "NumericAttributeMeta [attributeId=" + getAttributeId() + ", name=" + getName() +
                ", unitName=" + _unitName + ", zeroOffset=" + _zeroOffset + ", numberType=" +
                _numberType + ", unitScaleEntries=" + Arrays.toString(_unitScaleEntries) + "]";
    }

    @Override
    public int getType() {
        return TYPE_NUMERIC;
    }

}
