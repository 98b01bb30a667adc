/*
 * Contract between the remark step and its view. setForm shows a form and resets change tracking,
 * getFormValues returns every field's value, and getChangedValues returns only the fields edited
 * since the last setForm.
 */
package com.pelmeria.android.component.checkout.steps.remark.viewcontroller;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RemarkViewController extends CheckoutViewController {

    void setForm(@NonNull Form form);

    @NonNull
    FormValues getFormValues();

    @NonNull
    FormValues getChangedValues();
}
