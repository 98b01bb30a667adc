/*
 * Records which option was chosen for a selection field: the inherited identifier names the field,
 * value holds the chosen option's identifier, and getType reports TYPE_SELECTION.
 */
package com.pelmeria.android.component.form.result;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class SelectionFormFieldValue extends FormFieldValue {

    @SerializableField(position = 0, type = 22)
    @NonNull
    public IdentByteArray value;

    public SelectionFormFieldValue() {
        super();
    }

    public SelectionFormFieldValue(@NonNull Ident field, @NonNull Ident value) {
        super(field);
        // Both field and value must be IdentByteArray instances, or a cast throws
        // ClassCastException.
        this.value = (IdentByteArray) value;
    }

    @Override
    public int getType() {
        return TYPE_SELECTION;
    }

}
