/*
 * Declares how a contact, given by its id, is copied into an Address's person. The passed address
 * is filled in place.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Fills the person of an address from a contact of the contacts provider.
 */
@ProductId
public interface ContactPersonParser {

	void parsePerson(String contactId, Address address, ContentResolver resolver);
}
