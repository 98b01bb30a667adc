/*
 * Converts between a fixed set of values and their display labels, taken from two parallel arrays,
 * so a spinner can show labels and get back values. Two insertion-ordered maps are filled
 * together, one for each lookup direction.
 */
package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArraySpinnerValuesModel<T> implements SpinnerValuesModel {
    private Map<String, T> _stringToValueMap;
    private Map<T, String> _valueToStringMap;


    public ArraySpinnerValuesModel(T[] values, String[] descriptions) {
        IfxAssert.assertEquals(values.length, descriptions.length, "Array length mismatch");

        _stringToValueMap = new LinkedHashMap<>();
        _valueToStringMap = new LinkedHashMap<>();

        for (int i = 0; i < values.length; ++i) {
            final T value = values[i];
            final String desc = descriptions[i];

            // For a repeated value, the later label replaces the earlier one but keeps the first
            // position, so getStrings lists that value only once.
            _stringToValueMap.put(desc, value);
            _valueToStringMap.put(value, desc);
        }
    }


    @Override
    public String getString(Object value)
    {
        return _valueToStringMap.get(value);
    }


    @Override
    public List<String> getStrings() {
        return new ArrayList<>(_valueToStringMap.values());
    }


    @Override
    public T getValue(String aLabel) {
        return _stringToValueMap.get(aLabel);
    }
}
