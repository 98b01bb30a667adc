/*
 * Gets both the model that changed and its new string value.
 */
package com.pelmeria.android.common.lists.items.edittext;

/**
 * Told after an edit text model has been set.
 */
public interface EditTextChangedListener {

    void onEditTextChanged(EditTextModel editTextModel, String value);
}
