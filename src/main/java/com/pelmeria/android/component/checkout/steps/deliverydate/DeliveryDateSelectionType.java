package com.pelmeria.android.component.checkout.steps.deliverydate;

/**
 * Represents list of all available delivery date selection type.
 */
public enum DeliveryDateSelectionType {
    /**
     * ASAP corresponds to a null delivery date in the checkout data.
     */
    ASAP,
    CUSTOM
}
