/*
 * Groups the answers of one form: the form's identifier plus the list of per-field FormFieldValue
 * entries.
 */
package com.pelmeria.android.component.form.result;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.List;

public class FormValues {

    @SerializableField(position = 0, type = 22)
    @NonNull
    public IdentByteArray id;
    @SerializableField(position = 1, type = 24)
    @NonNull
    public List<FormFieldValue> formFieldValues;

    public FormValues() {}

    public FormValues(@NonNull Ident id, @NonNull List<FormFieldValue> values) {
        // Throws ClassCastException unless id is an IdentByteArray; the list reference is stored
        // as given.
        this.id = (IdentByteArray) id;
        this.formFieldValues = values;
    }

}
