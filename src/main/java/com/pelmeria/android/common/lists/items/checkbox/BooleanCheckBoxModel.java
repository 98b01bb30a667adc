/*
 * Holds a checkbox state in memory, starting false, and reports every setValue to the single
 * registered listener.
 */
package com.pelmeria.android.common.lists.items.checkbox;

public class BooleanCheckBoxModel implements CheckBoxModel {

    private boolean _value;
    private CheckBoxChangedListener _listener;

    @Override
    public boolean getValue() {
        return _value;
    }

    @Override
    public void setListener(CheckBoxChangedListener listener) {
        _listener = listener;
    }

    @Override
    public void setValue(boolean value) {
        // The listener fires even when the value is unchanged.
        _value = value;
        if (_listener != null) {
            _listener.onCheckBoxChanged(this, value);
        }
    }

    @Override
    public void toggle() {
        setValue(!getValue());
    }

}
