package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.configuration.SingleLineTextFormField;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A component capable of rendering a {@link SingleLineTextFormField} and return its current value.
 */
@ProductId
public interface SingleLineTextFormComponent extends FormComponent
{
    /**
     * Sets the field description and also validates the input during runtime according to the configuration of the
     * specific form field.
     *
     * @param formField The form field with field configuration and description.
     */
    void init(@NonNull SingleLineTextFormField formField);
}
