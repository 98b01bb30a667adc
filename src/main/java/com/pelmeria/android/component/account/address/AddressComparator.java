/*
 * Declares a comparator of Address objects that can be told which address id sorts first. The raw
 * Comparator compare is routed to a static helper.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

/**
 * Orders the addresses of a list; the address set as first comes before all others.
 */
@ProductId
@SuppressWarnings("rawtypes")
public interface AddressComparator extends Comparator {

	@Override
	default int compare(Object lhs, Object rhs) {
		// Passes this comparator and both untyped arguments on to the helper.
		return AddressComparator$_CC.$default$compare(this, lhs, rhs);
	}

	int compare(Address lhs, Address rhs);

	void setFirstAddressId(IdentByteArray addressId);
}
