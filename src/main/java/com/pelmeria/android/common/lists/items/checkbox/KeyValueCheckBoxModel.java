/*
 * Stores a checkbox state as a boolean under one path in a KeyValueModel, reading it fresh on
 * every getValue and notifying one optional listener after each write.
 */
package com.pelmeria.android.common.lists.items.checkbox;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueCheckBoxModel implements CheckBoxModel {

    private KeyValueModel _keyValueModel;
    private String _path;
    private CheckBoxChangedListener _listener;

    public KeyValueCheckBoxModel(KeyValueModel keyValueModel, String path) {
        _keyValueModel = keyValueModel;
        _path = path;
    }

    @Override
    public boolean getValue() {
        return _keyValueModel.getBoolean(_path);
    }

    @Override
    public void setListener(CheckBoxChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setValue(boolean value) {
        _keyValueModel.setBoolean(_path, value);
        if (_listener != null) {
            _listener.onCheckBoxChanged(this, value);
        }
    }

    @Override
    public void toggle() {
        // Reads the current stored value and then writes its inverse, so the toggle follows the
        // KeyValueModel rather than any cached state.
        setValue(!getValue());
    }

}
