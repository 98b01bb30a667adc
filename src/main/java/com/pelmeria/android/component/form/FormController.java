/*
 * Contract for a controller that renders a Form and reports its input. In the default
 * implementation, getFormId, getTitle and getValues throw IllegalStateException until configure
 * has run. getForm returns the same container across reconfigurations.
 */
package com.pelmeria.android.component.form;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FormController {

    void configure(@NonNull final Form form);
    void configure(@NonNull final Form form, @Nullable final FormListener listener);

    void setListener(@Nullable final FormListener listener);

    @NonNull
    Ident getFormId();

    @Nullable
    String getTitle();

    @NonNull
    ComponentUI getForm();

    @NonNull
    FormValues getValues();

    boolean isValid();
}
