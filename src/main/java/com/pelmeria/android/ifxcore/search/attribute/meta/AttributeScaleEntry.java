/*
 * Pairs a scale number with a display unit string and gives the pair value equality, so equal
 * entries compare equal and hash alike whether used in lists or as hash keys.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

public class AttributeScaleEntry {

    @SerializableField(position = 0, type = 6)
    private long _scale;

    @SerializableField(position = 1, type = 13)
    private String _displayUnit;

    /**
     * Leaves scale at 0 and the unit null.
     */
    public AttributeScaleEntry() {
        super();
    }

    public AttributeScaleEntry(long scale, String displayUnit) {
        super();
        _scale = scale;
        _displayUnit = displayUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AttributeScaleEntry that = (AttributeScaleEntry) o;
        // Objects.equals treats two null units as equal; hashCode hashes the same two fields,
        // keeping equal entries at equal hashes.
        return _scale == that._scale &&
            Objects.equals(_displayUnit, that._displayUnit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_scale, _displayUnit);
    }

    @Override
    public String toString() {
        return "AttributeScaleEntry [scale=" + _scale + ", displayUnit=" + _displayUnit + "]";
    }

    public long getScale() {
        return _scale;
    }

    public String getDisplayUnit() {
        return _displayUnit;
    }

}
