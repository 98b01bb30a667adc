/*
 * Places the order for the checkout id through the checkout service and returns the OrderResponse.
 * The base class is given false for cancelling. An OrderException propagates to the caller. An
 * UnknownStateException is recorded instead, the basket is cleared, and an error dialog posted to
 * the main thread calls the unknown-state delegate from its action.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.remoting.UnknownStateException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of the {@code PlaceOrderRequest}.
 */
@Product(path = "commerce", productId = PlaceOrderRequest.class)
public class DefaultPlaceOrderRequest extends CheckoutRequestBase<OrderResponse, CheckoutService> implements PlaceOrderRequest {
    
    private static final boolean CAN_CANCEL = false;
    
    /**
     * This must be set before the request runs, because the error dialog's action calls it.
     */
    @NonNull
    private UnknownStateExceptionDelegate _unknownStateExceptionDelegate;
    
    
    // region Constructors
    protected DefaultPlaceOrderRequest() {
        super(CheckoutService.class, CAN_CANCEL);
    }
    // endregion
    
    
    // region PlaceOrderRequest
    
    @Override
    public void setUnknownStateExceptionDelegate(@NonNull UnknownStateExceptionDelegate delegate) {
        _unknownStateExceptionDelegate = delegate;
    }
    
    // endregion
    
    
    @Override
    @Nullable
    protected OrderResponse sendRequest(@NonNull CheckoutService service) throws OrderException {
        try {
            return service.placeOrder(getCheckoutId());
        } catch (UnknownStateException e) {
            // Records the exception on the base request, then returns null instead of a response.
            setOccurredException(e);
            ListUtil.clearList(App.getInstance().getBasket());
            showErrorDialog();
        }
        
        return null;
    }
    
    private void showErrorDialog() {
        // sendRequest may run off the main thread, so the dialog is posted to the main looper
        // before it is created.
        new Handler(Looper.getMainLooper()).post(
                () -> createErrorDialog(R.string.unknown_state_error_title, R.string.unknown_state_error_msg, () -> {
                    _unknownStateExceptionDelegate.onUnknownState();
                }));
    }
}
