/*
 * Supplies spinner labels read from a KeyValueModel at one path, where each label is itself the
 * value, so getValue and getString convert without any lookup.
 */
package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

import java.util.Arrays;
import java.util.List;

public class KeyValueSpinnerValuesModel implements SpinnerValuesModel
{
    private KeyValueModel _beanKeyValueModel;
    private String _path;


    public KeyValueSpinnerValuesModel(KeyValueModel keyValueModel, String path)
    {
        _beanKeyValueModel = keyValueModel;
        _path = path;
    }


    @Override
    public Object getValue(String aLabel)
    {
        return aLabel;
    }


    @Override
    public String getString(Object value)
    {
        return value.toString();
    }


    public List<String> getStrings()
    {
        String[] strings = _beanKeyValueModel.getStrings(_path);
        // Arrays.asList returns a fixed-size list backed by the returned array.
        return Arrays.asList(strings);
    }
}
