/*
 * Registered as the GetDeliveryOptionsRequest product, this request asks CheckoutService for the
 * delivery options of the current checkout, passing its checkout data and checkout id. sendRequest
 * may return null, which the step handles by finishing without showing a list.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = GetDeliveryOptionsRequest.class)
public class DefaultGetDeliveryOptionsRequest extends CheckoutRequestBase<DeliveryOptionsResponse, CheckoutService> implements GetDeliveryOptionsRequest {
    /**
     * Passed to the base constructor as its cancel flag, marking this request as cancellable.
     */
    private static final boolean CAN_CANCEL = true;

    protected DefaultGetDeliveryOptionsRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Nullable
    @Override
    protected DeliveryOptionsResponse sendRequest(@NonNull CheckoutService service) throws OrderException {
        // An OrderException from the service propagates out of sendRequest.
        return service.getDeliveryOptions(getCheckoutData(), getCheckoutId());
    }
}
