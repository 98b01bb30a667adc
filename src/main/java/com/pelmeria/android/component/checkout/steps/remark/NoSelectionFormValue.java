/*
 * A form field value that carries only a field id. It records that a field was cleared, so the
 * remark step can later reset a prefilled selection or text to null.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;

public class NoSelectionFormValue extends FormFieldValue {

    static {
        // Registers this subclass with the serializer's subtype registry once, when the class is
        // first loaded.
        ResourceSerializer.getSubTypesRegistry().addSubclass(FormFieldValue.class, NoSelectionFormValue.class);
    }

    public NoSelectionFormValue(@NonNull Ident fieldId) {
        super(fieldId);
    }

    /**
     * No-argument constructor alongside the id constructor, without setting a field id.
     */
    public NoSelectionFormValue() {}

    @Override
    public int getType() {
        return 0;
    }

}
