/*
 * Supplies the service call that CheckoutRequestBase makes when this request executes: it fetches
 * selectable delivery dates from CheckoutService using the current checkout data and checkout id.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Provides a methods to request delivery dates from server api.
 *
 * @see GetDeliveryDatesRequest
 */
@Product(path = "commerce", productId = GetDeliveryDatesRequest.class)
public class DefaultGetDeliveryDatesRequest extends CheckoutRequestBase<DeliveryDatesResponse, CheckoutService> implements GetDeliveryDatesRequest {

    /**
     * Passed to the base constructor so this request is created as cancellable.
     */
    private static final boolean CAN_CANCEL = true;

    public DefaultGetDeliveryDatesRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }

    @Nullable
    @Override
    protected DeliveryDatesResponse sendRequest(@NonNull CheckoutService service) throws OrderException {
        // May return null; DefaultDeliveryDateCheckoutStep then finishes without setting any
        // dates.
        return service.getDeliveryDates(getCheckoutData(), getCheckoutId());
    }
}
