package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lets the user pick one delivery method of a group; group and method ids go into the checkout
 * data.
 *
 * @see DefaultDeliveryGroupSubStep
 */
@ProductId
public interface DeliveryGroupSubStep extends CheckoutStep {

    /**
     * Must be called before start.
     */
    void setDeliveryMethodGroup(@NonNull DeliveryMethodGroup deliveryMethodGroup);
}
