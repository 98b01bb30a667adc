/*
 * Holds the free-text answer entered for one form field, keyed by the inherited field identifier;
 * getType reports TYPE_TEXT so callers can cast a FormFieldValue back to this kind.
 */
package com.pelmeria.android.component.form.result;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class TextFormFieldValue extends FormFieldValue {

    @SerializableField(position = 0, type = 13)
    @NonNull
    public String value;

    public TextFormFieldValue() {
        super();
    }

    public TextFormFieldValue(@NonNull Ident id, @NonNull String value) {
        super(id);
        this.value = value;
    }

    @Override
    public int getType() {
        return TYPE_TEXT;
    }

}
