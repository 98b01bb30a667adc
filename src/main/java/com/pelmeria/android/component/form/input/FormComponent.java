package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Container to add validation and a form field value as user input to a form field as a UI component.
 */
public interface FormComponent
{
    /**
     * Add a listener to be notified whenever there is a change in the established user input.
     *
     * @param listener The listener to be added to be notified.
     */
    void setListener(@Nullable FormComponentListener listener);


    /**
     * Gets the UI component.
     *
     * @return The UI component, which displays a form field and can get user input.
     */
    @NonNull
    ComponentUI getComponent();


    /**
     * Gets the id of the form field.
     *
     * @return The id of the form field.
     */
    @NonNull
    Ident getFieldId();


    /**
     * Gets the value of that form field with the user input.
     *
     * @return The value of the form field, or null if there is no value.
     */
    @Nullable
    FormFieldValue getValue();


    /**
     * Checks if the user input is completed.
     *
     * @return Returns true if the user input is valid, otherwise false.
     */
    boolean isInputComplete();
}
