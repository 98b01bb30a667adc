package com.pelmeria.android.component.checkout.steps.startcheckout;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout request which starts a checkout.
 *
 */
@ProductId
public interface StartCheckoutRequest extends CheckoutRequest<String> {
}
