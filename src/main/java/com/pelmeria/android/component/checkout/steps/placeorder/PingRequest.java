package com.pelmeria.android.component.checkout.steps.placeorder;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A ping request to the server before placing the order.
 */
@ProductId
public interface PingRequest extends CheckoutRequest<Void> { }
