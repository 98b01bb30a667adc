/*
 * Binds a spinner's selection to one path of a KeyValueModel, and tells one optional listener of
 * each write.
 */
package com.pelmeria.android.common.lists.items.spinner;

import com.pelmeria.android.model.keyvalue.KeyValueModel;

public class KeyValueSpinnerModel implements SpinnerModel {
    private KeyValueModel _keyValueModel;
    private String _path;
    private SpinnerChangedListener _listener;

    public KeyValueSpinnerModel(KeyValueModel keyValueModel, String path) {
        _keyValueModel = keyValueModel;
        _path = path;
    }


    @Override
    public Object getSelectedValue() {
        return _keyValueModel.getValue(_path);
    }


    @Override
    public void setListener(SpinnerChangedListener listener) {
        _listener = listener;
    }


    @Override
    public void setSelectedValue(Object value)
    {
        // The model is written before the listener runs, so the listener sees the new value; the
        // listener is called on every set, even when the value is unchanged.
        _keyValueModel.setValue(_path, value);
        if (_listener != null) {
            _listener.onSpinnerChanged(this, value);
        }
    }
}
