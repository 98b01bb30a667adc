package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step which sends a StartCheckoutRequest.
 *
 */
@ProductId
public interface StartCheckoutStep extends CheckoutStep {
}
