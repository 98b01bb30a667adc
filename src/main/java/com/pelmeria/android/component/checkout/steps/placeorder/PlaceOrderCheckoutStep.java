package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Part of the checkout flow where the order is placed and the result is shown.
 */
@ProductId
public interface PlaceOrderCheckoutStep extends CheckoutStep { }
