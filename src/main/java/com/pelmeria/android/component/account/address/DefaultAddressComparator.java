/*
 * Orders addresses so the address whose id equals _firstAddressId comes first. The rest are
 * ordered by town, then by zip, ignoring case.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(path="commerce", productId=AddressComparator.class)
public class DefaultAddressComparator implements AddressComparator {
	
	/**
	 * Set through setFirstAddressId. While it is null, Objects.equals matches only addresses whose
	 * id is also null.
	 */
	protected IdentByteArray _firstAddressId;

	public DefaultAddressComparator() {
	}

	@Override
	public int compare(Address lhs, Address rhs) {
		int result = 0;
		Ident lhsAddressId = lhs.getId();
		Ident rhsAddressId = rhs.getId();
		// The left-hand id is checked first, so a match there gives -1 before the right-hand id is
		// looked at.
		if (Objects.equals(lhsAddressId, _firstAddressId)) {
			result = -1;
		}
		else if (Objects.equals(rhsAddressId, _firstAddressId)) {
			result = 1;
		}
		else {
			PostalAddress lhsAddress = lhs.getPostalAddress();
			PostalAddress rhsAddress = rhs.getPostalAddress();
			// If either postal address is null the pair counts as equal.
			if (lhsAddress != null && rhsAddress != null) {
				// Example: towns "berg" and "Berg" tie at 0, so zips "1200" and "1300" decide and
				// give a negative result.
				result = lhsAddress.getTown().compareToIgnoreCase(rhsAddress.getTown());
				if (result == 0) {
					result = lhsAddress.getZip().compareToIgnoreCase(rhsAddress.getZip());
				}
			}
		}
		
		return result;
	}

	@Override
	public void setFirstAddressId(IdentByteArray addressId) {
		_firstAddressId = addressId;
	}
	
}
