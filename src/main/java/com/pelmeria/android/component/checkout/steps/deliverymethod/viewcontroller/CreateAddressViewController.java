/*
 * Interface of the one-off address step: a caller sets the starting address and the save choice,
 * reads back what the user entered, and can push in a server-corrected address.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout step for entering a one-off delivery address and, if offered, whether to save it.
 */
@ProductId
public interface CreateAddressViewController extends CheckoutViewController {

	/**
	 * Sets the address that the form shows.
	 */
	void setOneOffAddress(@NonNull Address address);

	/**
	 * The address with the values entered so far.
	 */
	@NonNull
	Address getOneOffAddress();

	/**
	 * Shows an address corrected by the server, marking the fields that changed.
	 */
	void updateOneOffAddress(@NonNull Address address);

	/**
	 * Null means not chosen.
	 */
	void setSaveAddress(@Nullable Boolean saveAddress);

	/**
	 * Null when saving is not offered.
	 */
	@Nullable
	Boolean getSaveAddress();
}
