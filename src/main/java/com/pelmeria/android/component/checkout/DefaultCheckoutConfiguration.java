/*
 * Holds the checkout options in plain fields with fixed starting values, and each setter
 * overwrites its field without any check; it is registered as a singleton product for
 * CheckoutConfiguration.
 */
package com.pelmeria.android.component.checkout;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.Product;

/**
 * A default implementation of {@link CheckoutConfiguration}.
 * <p/>
 *
 */

@Product(path = "commerce", productId = CheckoutConfiguration.class, isSingleton = true)
public class DefaultCheckoutConfiguration implements CheckoutConfiguration {
    /**
     * Defaults are one-off addresses with saving, no address validation, the ASAP option shown,
     * the dynamic date picker and remarks on; with these, DefaultCheckoutCoordinatorStrategy adds
     * both a date step and a remark step.
     */
    @NonNull
    private OneOffAddressStrategy _oneOffAddressStrategy = OneOffAddressStrategy.ONE_OFF_WITH_SAVE;
    private boolean _hasAddressValidation = false;

    private boolean _showDeliveryDateSelectionOptionAsap = true;
    @NonNull
    private DeliveryDateStrategy _deliveryDateStrategy = DeliveryDateStrategy.DYNAMIC_DATE_PICKER;
    private boolean _hasRemarks = true;

    @NonNull
    @Override
    public OneOffAddressStrategy getOneOffAddressStrategy() {
        return _oneOffAddressStrategy;
    }

    @Override
    public boolean hasAddressValidation() {
        return _hasAddressValidation;
    }


    @Override
    public boolean showDeliveryDateSelectionOptionAsap() {
        return _showDeliveryDateSelectionOptionAsap;
    }

    @NonNull
    @Override
    public DeliveryDateStrategy getDeliveryDateStrategy() {
        return _deliveryDateStrategy;
    }

    @Override
    public boolean hasRemarks() {
        return _hasRemarks;
    }


    @Override
    public void setOneOffAddressStrategy(@NonNull OneOffAddressStrategy strategy) {
        _oneOffAddressStrategy = strategy;
    }

    @Override
    public void setHasAddressValidation(boolean hasAddressValidation) {
        _hasAddressValidation = hasAddressValidation;
    }


    @Override
    public void setShowDeliveryDateSelectionOptionAsap(boolean showDeliveryDateSelectionOptionAsap) {
        _showDeliveryDateSelectionOptionAsap = showDeliveryDateSelectionOptionAsap;
    }

    /**
     * Only step lists built afterwards see the change, because createCheckoutSteps reads the
     * strategy each time it builds a list.
     */
    @Override
    public void setDeliveryDateStrategy(@NonNull DeliveryDateStrategy strategy) {
        _deliveryDateStrategy = strategy;
    }

    @Override
    public void setHasRemarks(boolean hasRemarks) {
        _hasRemarks = hasRemarks;
    }
}
