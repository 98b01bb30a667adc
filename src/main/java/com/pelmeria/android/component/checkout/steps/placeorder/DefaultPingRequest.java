/*
 * Sends a ping carrying the tenant id to the checkout service before the order is placed. The
 * result type is Void, so sendRequest returns null and only success or failure reaches the
 * delegate, which then starts the place-order request.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of the {@code PingRequest}.
 */
@Product(path = "commerce", productId = PingRequest.class)
public class DefaultPingRequest extends CheckoutRequestBase<Void, CheckoutService> implements PingRequest {
    
    /**
     * Handed to the base constructor; the place-order request passes false here instead.
     */
    private static final boolean CAN_CANCEL = true;
    
    
    // region Constructors
    protected DefaultPingRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }
    // endregion
    
    
    @Override
    @Nullable
    protected Void sendRequest(@NonNull CheckoutService service) {
        service.ping(getApp().getCoreServiceConfig().getTenantId());
        return null;
    }
}
