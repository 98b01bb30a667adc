/*
 * Copies a contact's details into the address's Person, creating a NaturalPerson if the address
 * has none. The kind of the existing person decides what is read: Organization data for a
 * JuristicPerson, and StructuredName data for any other person. Phone and e-mail are read for
 * every person. Each lookup asks ContactAddressParserUtil for one item type and a list of columns,
 * and reads the resulting map by column name. A value is written only when it is non-null, so
 * values the contact lacks keep what the address had.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.person.NaturalPerson;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Map;

/**
 * Reads the contact's names (a company's name and department for a company address), its phone
 * number and e-mail. Values the contact does not have leave the address unchanged.
 */
@Product(path="commerce", productId=ContactPersonParser.class)
public class DefaultContactPersonParser implements ContactPersonParser {

	@Override
	public void parsePerson(String contactId, Address address, ContentResolver resolver) {
		Person person = address.getPerson();
		if (person == null) {
			// A new person is natural, so it takes the name branch below.
			person = new NaturalPerson();
			address.setPerson(person);
		}

		if (person instanceof JuristicPerson) {
			Map<String, String> company = ContactAddressParserUtil.parseContactsContractFields(contactId, resolver,
					Organization.CONTENT_ITEM_TYPE, new String[] {Organization.COMPANY, Organization.DEPARTMENT});
			if (company.get(Organization.COMPANY) != null) {
				// For a company, the organization name becomes the person's name.
				person.setName(company.get(Organization.COMPANY));
			}
			if (company.get(Organization.DEPARTMENT) != null) {
				((JuristicPerson) person).setDepartment(company.get(Organization.DEPARTMENT));
			}
		}
		else {
			Map<String, String> name = ContactAddressParserUtil.parseContactsContractFields(contactId, resolver,
					StructuredName.CONTENT_ITEM_TYPE, new String[] {StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME});
			if (name.get(StructuredName.FAMILY_NAME) != null) {
				// The family name goes into the name, which the formatter shows after the first
				// name.
				person.setName(name.get(StructuredName.FAMILY_NAME));
			}
			// Person types other than NaturalPerson take only the family name.
			if (person instanceof NaturalPerson && name.get(StructuredName.GIVEN_NAME) != null) {
				((NaturalPerson) person).setFirstName(name.get(StructuredName.GIVEN_NAME));
			}
		}

		Map<String, String> phone = ContactAddressParserUtil.parseContactsContractFields(contactId, resolver,
				Phone.CONTENT_ITEM_TYPE, new String[] {Phone.NUMBER});
		if (phone.get(Phone.NUMBER) != null) {
			// Read for every kind of person, after the name data.
			person.setPhone(phone.get(Phone.NUMBER));
		}

		Map<String, String> email = ContactAddressParserUtil.parseContactsContractFields(contactId, resolver,
				Email.CONTENT_ITEM_TYPE, new String[] {Email.ADDRESS});
		if (email.get(Email.ADDRESS) != null) {
			person.setEMail(email.get(Email.ADDRESS));
		}
	}
}
