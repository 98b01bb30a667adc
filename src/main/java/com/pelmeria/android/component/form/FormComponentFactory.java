/*
 * Contract for turning a field configuration into its input component; the default implementation
 * throws InvalidParameterException for field types it does not handle.
 */
package com.pelmeria.android.component.form;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.input.FormComponent;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FormComponentFactory {

    @NonNull
    FormComponent createFormComponent(@NonNull final FormField field);
}
