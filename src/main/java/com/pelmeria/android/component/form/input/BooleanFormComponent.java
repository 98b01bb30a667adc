package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.configuration.BooleanFormField;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A component capable of rendering a {@link BooleanFormField} and return its current value.
 */
@ProductId
public interface BooleanFormComponent extends FormComponent
{
    /**
     * Sets the field description.
     *
     * @param formField The form field with field configuration and description.
     */
    void init(@NonNull BooleanFormField formField);
}
