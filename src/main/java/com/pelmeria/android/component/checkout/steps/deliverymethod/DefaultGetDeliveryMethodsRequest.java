/*
 * Fetches the available delivery methods for the current checkout through CheckoutService, as a
 * request the user can cancel.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.Product;

@SuppressWarnings({"WeakerAccess", "unused"})
@Product(path = "commerce", productId = GetDeliveryMethodsRequest.class)
public class DefaultGetDeliveryMethodsRequest extends CheckoutRequestBase<DeliveryMethodsResponse, CheckoutService>
        implements GetDeliveryMethodsRequest {

    protected DefaultGetDeliveryMethodsRequest() {
        // CAN_CANCEL is passed to the base class, which makes this request cancellable.
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Nullable
    @Override
    protected DeliveryMethodsResponse sendRequest(@NonNull CheckoutService service) throws OrderException {
        // Sends the checkout data and checkout id held by the base class; the result may be null,
        // and OrderException propagates out of this method.
        return service.getDeliveryMethods(getCheckoutData(), getCheckoutId());
    }

    private static final boolean CAN_CANCEL = true;
}
