package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Lets the user pick one of the saved delivery addresses; the chosen id goes into the checkout
 * data, none chosen leads on to a new address.
 */
@ProductId
public interface DeliveryAddressSubStep extends CheckoutStep {

    /**
     * Must be called before start; the id is the server's default address.
     */
    void setDeliveryAddresses(@Nullable List<Address> addresses, @Nullable Ident selectedId);
}
