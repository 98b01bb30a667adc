package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lets the user choose how the order is delivered: to an address, pickup in a store or a delivery
 * method group.
 */
@ProductId
public interface DeliveryCategorySubStep extends CheckoutStep {

    /**
     * Must be called before start; the response supplies the categories offered.
     */
    void setDeliveryMethodsResponse(@NonNull DeliveryMethodsResponse deliveryMethodsResponse);

    /**
     * 0 for none, 1 address delivery, 2 store pickup, 3 delivery method group.
     */
    int getSelectedDeliveryCategoryType();

    /**
     * The chosen group for category 3, otherwise null.
     */
    @Nullable
    DeliveryMethodGroup getSelectedDeliveryMethodGroup();
}
