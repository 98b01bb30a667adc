/*
 * Contract for loading the remark Form for the current checkout; setCheckoutModel supplies the
 * model, which the remark step calls before execute.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GetRemarkFormFieldsRequest extends CheckoutRequest<Form> {
    void setCheckoutModel(@NonNull CheckoutModel currentModel);
}
