/*
 * Collects the candidate lines of an address into a list, some of which may be null or empty, and
 * joins them with newlines at the end. Each line is built with StringUtil.joinNonEmpty from its
 * parts, so missing name or street parts leave no extra spaces. The kind of person chooses the
 * first lines, and a null person or postal address simply adds nothing.
 */
package com.pelmeria.android.component.account.address;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One line per part: the person or company, the street, zip and town, the country. Empty parts
 * leave no empty lines, e.g. "Anna Berg\nMain St 5\n12345 Town\nGermany".
 */
@Product(path="commerce", productId=AddressFormatter.class)
public class DefaultAddressFormatter implements AddressFormatter {

	@Override
	public CharSequence format(Address address) {
		List<String> lines = new ArrayList<String>();

		Person person = address.getPerson();
		if (person instanceof NaturalPerson) {
			NaturalPerson naturalPerson = (NaturalPerson) person;
			// Shows prefix, first name and surname in that order.
			lines.add(StringUtil.joinNonEmpty(" ", naturalPerson.getPrefix(), naturalPerson.getFirstName(), person.getName()));
		}
		else if (person instanceof JuristicPerson) {
			JuristicPerson juristicPerson = (JuristicPerson) person;
			// A company gets its name line plus a separate department line.
			lines.add(StringUtil.joinNonEmpty(" ", person.getName(), juristicPerson.getCompanyNameAttribute()));
			lines.add(juristicPerson.getDepartment());
		}
		else if (person != null) {
			// Any other Person type shows only its name.
			lines.add(person.getName());
		}

		PostalAddress postalAddress = address.getPostalAddress();
		if (postalAddress != null) {
			lines.add(StringUtil.joinNonEmpty(" ", postalAddress.getStreet(), postalAddress.getStreetNumber(), postalAddress.getStreetAttribute()));
			lines.add(postalAddress.getPoBox());
			lines.add(StringUtil.joinNonEmpty(" ", postalAddress.getZip(), postalAddress.getTown()));
			// The country id is an ISO code; it is shown by its name.
			String countryId = postalAddress.getCountryId();
			if (countryId != null) {
				// A Locale with no language and only the country code gives the country's name in
				// the device language.
				lines.add(new Locale("", countryId).getDisplayCountry());
			}
		}

		return StringUtil.joinNonEmpty(lines, "\n");
	}
}
