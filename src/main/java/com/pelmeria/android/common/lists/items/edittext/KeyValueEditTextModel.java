/*
 * Presents one key path of a KeyValueModel as a string field, converting through getValueAsString
 * and setValueFromString, and notifies one optional listener after each write.
 */
package com.pelmeria.android.common.lists.items.edittext;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueEditTextModel implements EditTextModel {

    private KeyValueModel _keyValueModel;
    private String _path;
    private EditTextChangedListener _listener;

    public KeyValueEditTextModel(KeyValueModel keyValueModel, String path) {
        _keyValueModel = keyValueModel;
        _path = path;
    }

    @Override
    public String getValue() {
        return _keyValueModel.getValueAsString(_path);
    }

    @Override
    public void setListener(EditTextChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setValue(String value) {
        _keyValueModel.setValueFromString(_path, value);
        if (_listener != null) {
            // Called after the store is updated, so the listener can read the new value back.
            _listener.onEditTextChanged(this, value);
        }
    }

    /**
     * Lets EditTextListItem.updateModel rebind the same path to another KeyValueModel.
     */
    public String getKeyPath() {
        return _path;
    }
}
