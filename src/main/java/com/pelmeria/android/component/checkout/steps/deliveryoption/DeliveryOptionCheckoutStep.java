/*
 * Marker interface used as the factory product id for the delivery-option step.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryOptionCheckoutStep extends CheckoutStep {
}
