package com.pelmeria.android.component.checkout.steps.summary;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step which retrieves the order summary and presents it to the user.
 *
 */
@ProductId
public interface SummaryCheckoutStep extends CheckoutStep {
}
