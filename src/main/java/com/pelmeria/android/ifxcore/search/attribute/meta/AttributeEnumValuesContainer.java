/*
 * Indexes an enum attribute's values by id and returns requested subsets in array order. Building
 * the id map on first use also writes each value's array index into it as its display order, which
 * getSortedEnumValues sorts by; the value objects are changed in place.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.IntHashMap;

public class AttributeEnumValuesContainer {

    private AttributeEnumValue[] _attributeEnumValues;
    private IntHashMap<AttributeEnumValue> _valueMap;
    private String _attributeLabel;

    public AttributeEnumValuesContainer(AttributeEnumValue[] values, String attributeLabel) {
        this._attributeEnumValues = values;
        _attributeLabel = attributeLabel;
    }
    /**
     * Lazy: on the first call the value at array index i gets display order i, and a value id that
     * appears twice maps to the later entry.
     */
    public IntHashMap<AttributeEnumValue> getEnumValueMap() {
        if (_valueMap == null) {
            _valueMap = new IntHashMap<>();
            int displayOrder = 0;
            for (AttributeEnumValue attributeEnumValue : _attributeEnumValues) {
                attributeEnumValue.setDisplayOrder(displayOrder++);
                _valueMap.put(attributeEnumValue.getValueId(), attributeEnumValue);
            }
        }
        return _valueMap;
    }

    /**
     * Example: values [A id 7, B id 3, C id 9] and valueIds {9, 7, 5} give [A, C]; 5 is logged and
     * skipped, and an id requested twice appears twice.
     */
    public List<AttributeEnumValue> getSortedEnumValues(int[] valueIds) {
        List<AttributeEnumValue> enumValues = new ArrayList<>();
        IntHashMap<AttributeEnumValue> enumValueMap = getEnumValueMap();
        for (int valueId : valueIds) {
            AttributeEnumValue attributeEnumValue = enumValueMap.get(valueId);
            if (attributeEnumValue != null) {
                enumValues.add(attributeEnumValue);
            } else {
                Log.e("IFXCore", "Value " + valueId + " does not exist in attribute " +
                        _attributeLabel);
            }
        }
        Collections.sort(enumValues, new Comparator<AttributeEnumValue>() {

            @Override
            public int compare(AttributeEnumValue lhs, AttributeEnumValue rhs) {
                // Display orders are array indices, so the subtraction cannot overflow.
                return lhs.getDisplayOrder() - rhs.getDisplayOrder();
            }

        });
        return enumValues;
    }

    public List<AttributeEnumValue> getEnumValues() {
        return Arrays.asList(_attributeEnumValues);
    }
}
