/*
 * Base for the answer stored for one form field. It keeps the field's identifier, and the
 * PolymorphicObject annotation lists the three concrete answer kinds. Each of those kinds
 * overrides getType to return one of the TYPE_ constants below.
 */
package com.pelmeria.android.component.form.result;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject( classes = {SelectionFormFieldValue.class, TextFormFieldValue.class, BooleanFormFieldValue.class} )
public abstract class FormFieldValue implements Polymorphic {

    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_SELECTION = 2;
    public static final int TYPE_TEXT = 3;
    @SerializableField(position = 0, type = 22)
    @NonNull
    private IdentByteArray _id;

    public FormFieldValue() {
    }

    public FormFieldValue(@NonNull Ident id) {
        // The cast requires an IdentByteArray; any other Ident implementation throws
        // ClassCastException here.
        _id = (IdentByteArray) id;
    }

    @NonNull
    public IdentByteArray getID() {
        return _id;
    }

}
