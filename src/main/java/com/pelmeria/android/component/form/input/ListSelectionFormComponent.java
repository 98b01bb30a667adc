package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.configuration.ListSelectionFormField;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A component capable of rendering a {@link ListSelectionFormField} and return its current value.
 */
@ProductId
public interface ListSelectionFormComponent extends FormComponent
{
    /**
     * Sets the field description of the {@link ListSelectionFormField}.
     *
     * @param formField The form field with field configuration and description.
     */
    void init(@NonNull ListSelectionFormField formField);
}
