package com.pelmeria.android.component.checkout.steps.deliverydate;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Provides a methods to request delivery dates from server api.
 *
 * @see DefaultGetDeliveryDatesRequest
 */
@ProductId
public interface GetDeliveryDatesRequest extends CheckoutRequest<DeliveryDatesResponse> {

    /**
     * Method to set checkout model which will be used in request execution.
     *
     * @param checkoutModel checkout model which will be used by request.
     */
    void setCheckoutModel(@NonNull CheckoutModel checkoutModel);
}
