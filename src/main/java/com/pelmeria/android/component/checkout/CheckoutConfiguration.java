/*
 * Describes the checkout options as read-write properties: how the delivery date is chosen,
 * whether the ASAP date selection option is offered, how one-off addresses are handled, and
 * whether address validation and remarks are on.
 */
package com.pelmeria.android.component.checkout;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CheckoutConfiguration {
    /**
     * IMMEDIATE adds no date step, DELIVERY_OPTIONS adds the delivery option step, and the other
     * two values add the delivery date step, as chosen in DefaultCheckoutCoordinatorStrategy.
     */
    public enum DeliveryDateStrategy {
        IMMEDIATE ,
        DATE_PICKER,
        DYNAMIC_DATE_PICKER,
        DELIVERY_OPTIONS;
    }

    public enum OneOffAddressStrategy {
        NONE,
        ONE_OFF,
        ONE_OFF_WITH_SAVE;
    }

    @NonNull
    public DeliveryDateStrategy getDeliveryDateStrategy();

    public boolean showDeliveryDateSelectionOptionAsap();

    @NonNull
    public OneOffAddressStrategy getOneOffAddressStrategy();

    public boolean hasAddressValidation();

    public boolean hasRemarks();

    public void setDeliveryDateStrategy(@NonNull DeliveryDateStrategy strategy);

    public void setShowDeliveryDateSelectionOptionAsap(boolean showDeliveryDateSelectionOptionAsap);

    public void setOneOffAddressStrategy(@NonNull OneOffAddressStrategy strategy);

    public void setHasAddressValidation(boolean hasAddressValidation);

    public void setHasRemarks(boolean hasRemarks);
}
