/*
 * Queries one postal row of the contacts provider and copies its first row into the address's
 * PostalAddress, creating one if there is none. The street is trimmed and split by a pattern into
 * the street and a trailing house number. The country name is matched back to an ISO code by
 * trying the name of every ISO country. Zip, town and PO box are always written with what the
 * cursor gives, while street and country change only when a value is present.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads street, zip, town, post office box and country of the picked row. The contacts keep the
 * house number in the street, so a trailing number such as "Main St 5a" is split off.
 */
@Product(path="commerce", productId=ContactAddressParser.class)
public class DefaultContactAddressParser implements ContactAddressParser {

	/**
	 * A lazy street part, whitespace, digits, optional spaces and one optional letter at the end.
	 * "Main St 5a" gives "Main St" and "5a"; "Main St" does not match and stays whole.
	 */
	private static final Pattern STREET_NUMBER = Pattern.compile("^(.+?)\\s+(\\d+\\s*[a-zA-Z]?)$");

	@Override
	public void parseAddress(Uri uri, Address address, ContentResolver resolver) {
		Cursor cursor = resolver.query(uri, new String[] {StructuredPostal.STREET, StructuredPostal.POSTCODE,
				StructuredPostal.CITY, StructuredPostal.POBOX, StructuredPostal.COUNTRY}, null, null, null);
		// The provider may return no cursor; the address is then left unchanged.
		if (cursor == null) {
			return;
		}
		// Only the first row is read; an empty result leaves the address unchanged.
		if (cursor.moveToFirst()) {
			PostalAddress postalAddress = address.getPostalAddress();
			if (postalAddress == null) {
				postalAddress = new PostalAddress();
				address.setPostalAddress(postalAddress);
			}

			String street = ContactAddressParserUtil.getString(cursor, StructuredPostal.STREET);
			if (street != null) {
				// Trimming first keeps trailing spaces from defeating the end anchor.
				Matcher matcher = STREET_NUMBER.matcher(street.trim());
				if (matcher.matches()) {
					postalAddress.setStreet(matcher.group(1));
					postalAddress.setStreetNumber(matcher.group(2));
				}
				else {
					postalAddress.setStreet(street.trim());
				}
			}
			postalAddress.setZip(ContactAddressParserUtil.getString(cursor, StructuredPostal.POSTCODE));
			postalAddress.setTown(ContactAddressParserUtil.getString(cursor, StructuredPostal.CITY));
			postalAddress.setPoBox(ContactAddressParserUtil.getString(cursor, StructuredPostal.POBOX));

			// The contacts store the country by name; the address keeps its ISO code.
			String country = ContactAddressParserUtil.getString(cursor, StructuredPostal.COUNTRY);
			if (country != null) {
				// Compares case-insensitively against each country's name in the device language
				// and in English; the first match wins. If none matches, the country id is left
				// unchanged.
				for (String countryId : Locale.getISOCountries()) {
					Locale locale = new Locale("", countryId);
					if (country.equalsIgnoreCase(locale.getDisplayCountry()) || country.equalsIgnoreCase(locale.getDisplayCountry(Locale.ENGLISH))) {
						postalAddress.setCountryId(countryId);
						break;
					}
				}
			}
		}
		cursor.close();
	}
}
