/*
 * Turns an address into one search string that TextFilter matches against the filter text.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressFilter extends TextFilter<Address> {

	public AddressFilter(String filterText) {
		super(filterText);
	}

	@Override
	protected String extractText(Address entity) {
		// Entries are added in a fixed order: person name, company attribute and department for a
		// juristic person, then street, street attribute, street number, town and zip. The joined
		// text follows this order.
		List<String> lines = new ArrayList<String>();
		
		Person person = entity.getPerson();
		// An address without a person contributes only its postal fields.
		if (person != null) {
			lines.add(person.getName());
			if (person instanceof JuristicPerson) {
				JuristicPerson juristicPerson = (JuristicPerson)person;
				lines.add(juristicPerson.getCompanyNameAttribute());
				lines.add(juristicPerson.getDepartment());
			}
		}
		
		// The postal address is used without a null check, so every filtered address needs one.
		PostalAddress postalAddress = entity.getPostalAddress();
		lines.add(postalAddress.getStreet());
		lines.add(postalAddress.getStreetAttribute());
		lines.add(postalAddress.getStreetNumber());
		lines.add(postalAddress.getTown());
		lines.add(postalAddress.getZip());
		
		// Joins the collected entries with single spaces. Entries are dropped or kept by
		// StringUtil.joinNonEmpty.
		return StringUtil.joinNonEmpty(lines, " ");
	}
}
