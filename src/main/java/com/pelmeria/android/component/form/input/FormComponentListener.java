package com.pelmeria.android.component.form.input;

import android.support.annotation.NonNull;

/**
 * Register a <code>FormComponentListener</code> to the {@link FormComponent} to get feedback when a change in the
 * value of the form field occurs.
 */
public interface FormComponentListener
{
    /**
     * Called when a change in the value of the {@link FormComponent} occurs.
     *
     * @param component The affected component.
     */
    void onFormValueChanges(@NonNull FormComponent component);
}
