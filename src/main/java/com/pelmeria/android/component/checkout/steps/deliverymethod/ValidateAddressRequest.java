/*
 * Checkout request that validates a single address and returns an Address;
 * DefaultValidateAddressRequest needs setAddress before execute.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.xml.types.Address;

@ProductId
public interface ValidateAddressRequest extends CheckoutRequest<Address> {
    public void setAddress(@NonNull Address address);
}
