/*
 * Fetches the remark form configuration from the checkout service, passing the checkout data and
 * checkout id held by the request base. The request is created as cancellable, and a null Form is
 * a valid result, which the remark step treats as nothing to ask.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GetRemarkFormFieldsRequest.class)
public class DefaultGetRemarkFormFieldsRequest extends CheckoutRequestBase<Form, CheckoutService>
        implements GetRemarkFormFieldsRequest {

    /**
     * Passed to the base constructor to make this request cancellable, matching the cancellable
     * loading animation the step starts.
     */
    private static final boolean CAN_CANCEL = true;

    protected DefaultGetRemarkFormFieldsRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Nullable
    @Override
    protected Form sendRequest(@NonNull CheckoutService remotingService) throws OrderException {
        return remotingService.getRemarkConfigurations(getCheckoutData(), getCheckoutId());
    }

}
