/*
 * Checkout request that yields a DeliveryMethodsResponse. Callers hand it the checkout model
 * through setCheckoutModel before running it, and the interface serves as a component-factory
 * product id.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface GetDeliveryMethodsRequest extends CheckoutRequest<DeliveryMethodsResponse> {
    public void setCheckoutModel(@NonNull CheckoutModel checkoutModel);
}
