/*
 * Declares how a postal row of the contacts provider, given by its uri, is copied into an Address.
 * The passed address is filled in place.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.net.Uri;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Fills the postal address of an address from a postal address row of the contacts provider.
 */
@ProductId
public interface ContactAddressParser {

	void parseAddress(Uri uri, Address address, ContentResolver resolver);
}
