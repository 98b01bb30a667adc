/*
 * Metadata of an enum attribute with an exclusivity flag and its allowed values. Sorted subsets go
 * through a container created on first use over the same array, so values it stamps with display
 * orders are those getEnumValues returns.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;
import java.util.List;

public class EnumAttributeMeta extends AttributeMeta {

    @SerializableField(position = 0, type = 0)
    private boolean _enumsExclusive;

    @SerializableField(position = 1, type = 23)
    private AttributeEnumValue[] _attributeEnumValues;
    /**
     * Not annotated; built lazily by getValuesContainer with the label id:name used in its error
     * log.
     */
    private AttributeEnumValuesContainer _valuesContainer;

    public boolean isEnumValuesExclusive() {
        return _enumsExclusive;
    }

    public List<AttributeEnumValue> getSortedEnumValues(int[] valueIds) {
        return getValuesContainer().getSortedEnumValues(valueIds);
    }

    public List<AttributeEnumValue> getEnumValues() {
        // Fixed-size list view over the array itself; its values carry display orders only after a
        // sorted lookup has built the container's id map.
        return Arrays.asList(_attributeEnumValues);
    }

    @Override
    public String toString() {
        return "EnumAttributeMeta [attributeId=" + getAttributeId() + ", name=" + getName() +
                ", enumsExclusive=" + _enumsExclusive + ", attributeEnumValues="
                + Arrays.toString(_attributeEnumValues) + "]";
    }

    private AttributeEnumValuesContainer getValuesContainer() {
        if (_valuesContainer == null) {
            _valuesContainer = new AttributeEnumValuesContainer(_attributeEnumValues,
                getAttributeId() + ":" + getName());
        }
        return _valuesContainer;
    }

    @Override
    public int getType() {
        return TYPE_ENUM;
    }

}
