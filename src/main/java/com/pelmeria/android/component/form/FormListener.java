package com.pelmeria.android.component.form;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Callback the controller invokes whenever a field component reports a change, passing the
 * controller, the changed field's id and its current value, which may be null.
 */
public interface FormListener {

    void onFormValueChanges(@NonNull final FormController controller, @NonNull final Ident formFieldId, @Nullable final FormFieldValue value);
}
