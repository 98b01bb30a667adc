/*
 * Product contract for the checkout step shown after an order is placed. Callers hand it the order
 * response to render and choose whether delivery cells appear in the list.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AcknowledgeViewController extends CheckoutViewController {
    @NonNull
    void setOrderResponse(@NonNull OrderResponse orderResponse);
    void setShowDeliveryCells(boolean showDeliveryCells);
}
