/*
 * Casts both Object arguments to Address and passes them to the comparator's typed compare method.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;

public final class AddressComparator$_CC {

	public static int $default$compare(AddressComparator c, Object lhs, Object rhs) {
		return c.compare((Address)lhs, (Address)rhs);
	}

}
