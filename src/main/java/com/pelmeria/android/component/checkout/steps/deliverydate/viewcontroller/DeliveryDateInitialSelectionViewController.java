/*
 * Contract for the checkout screen that asks whether delivery should be as soon as possible or on
 * a chosen date.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.utils.componentfactory.ProductId;

@SuppressWarnings({"unused", "WeakerAccess"})
@ProductId
public interface DeliveryDateInitialSelectionViewController extends CheckoutViewController {

    @NonNull
    DeliveryDateSelectionType getSelectedDeliveryDateSelectionType();

    // Lets the caller restore an earlier choice; the value must not be null.
    void setSelectedDeliveryDateSelectionType(@NonNull DeliveryDateSelectionType selectionType);
}
