package com.pelmeria.android.component.checkout.steps.deliverydate;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Provides delivery date checkout screen.
 *
 * @see DefaultDeliveryDateCheckoutStep
 */
@ProductId
public interface DeliveryDateCheckoutStep extends CheckoutStep {
    // This interface was intentionally left blank.
}
