/*
 * Product id for the request that loads delivery options; DefaultDeliveryOptionCheckoutStep sets
 * the checkout model on it in start, right before executing it.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GetDeliveryOptionsRequest extends CheckoutRequest<DeliveryOptionsResponse> {
    void setCheckoutModel(@NonNull CheckoutModel checkoutModel);
}
