/*
 * Contract for the checkout step that chooses a delivery address: callers supply the addresses
 * with a preselected id, and can set or read the chosen address id.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface DeliveryAddressViewController extends CheckoutViewController {
	
	void setDeliveryAddresses(@Nullable List<Address> addresses, @Nullable Ident addressId);
	
	void setSelectedDeliveryAddressId(@Nullable Ident addressId);
	
	Ident getSelectedDeliveryAddressId();
}
