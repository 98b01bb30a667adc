/*
 * Holds a yes/no answer for one form field, keyed by the field identifier inherited from
 * FormFieldValue, and reports TYPE_BOOLEAN so it can be told apart from the other answer kinds.
 */
package com.pelmeria.android.component.form.result;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class BooleanFormFieldValue extends FormFieldValue {

    @SerializableField(position = 0, type = 0)
    public boolean value;

    public BooleanFormFieldValue() {
        super();
    }

    public BooleanFormFieldValue(@NonNull Ident id, boolean value) {
        super(id);
        this.value = value;
    }

    @Override
    public int getType() {
        return TYPE_BOOLEAN;
    }

}
