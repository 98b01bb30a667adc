/*
 * Keeps the text in memory, null until first set, and tells the one registered listener about
 * every setValue, including null and unchanged values.
 */
package com.pelmeria.android.common.lists.items.edittext;

public class StringEditTextModel implements EditTextModel {

    private String _value;
    private EditTextChangedListener _listener;

    @Override
    public String getValue() {
        return _value;
    }

    @Override
    public void setListener(EditTextChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setValue(String value) {
        _value = value;
        if (_listener != null) {
            _listener.onEditTextChanged(this, value);
        }
    }

}
