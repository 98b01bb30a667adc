/*
 * Declares the initial selection sub-step, adding to a plain checkout step a way for the parent to
 * read whether ASAP or CUSTOM was chosen; the result must not be null.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Provides delivery date initial selection type checkout screen.
 *
 * @see DefaultDeliveryDateInitialSelectionSubStep
 */
@ProductId
public interface DeliveryDateInitialSelectionSubStep extends CheckoutStep {

    @NonNull
    DeliveryDateSelectionType getSelectedDeliveryDateSelectionType();
}
