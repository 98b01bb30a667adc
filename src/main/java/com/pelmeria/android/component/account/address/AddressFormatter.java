/*
 * Declares the one call that turns an Address into display text; the implementation comes from the
 * component factory.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns an address into the text that shows it in a list.
 */
@ProductId
public interface AddressFormatter {

	CharSequence format(Address address);
}
