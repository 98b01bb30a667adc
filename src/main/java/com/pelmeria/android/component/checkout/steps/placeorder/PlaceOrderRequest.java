package com.pelmeria.android.component.checkout.steps.placeorder;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A request to place an order and get the model of the result.
 */
@ProductId
public interface PlaceOrderRequest extends CheckoutRequest<OrderResponse> {
    
    // region Public Members
    
    void setCheckoutId(@NonNull String checkoutId);
    
    /**
     * Called when placement ends in an unknown state, after the basket is cleared and the user
     * dismisses the error dialog.
     */
    void setUnknownStateExceptionDelegate(@NonNull UnknownStateExceptionDelegate delegate);
    
    // endregion
}
