/*
 * Marker product id for the delivery method checkout step; it adds nothing to CheckoutStep.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryMethodCheckoutStep extends CheckoutStep {
}
