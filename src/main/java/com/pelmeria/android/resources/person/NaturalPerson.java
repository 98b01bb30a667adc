/*
 * Holds the private-individual details of a person record (prefix, first name, mobile phone and
 * birth date) alongside the contact fields inherited from Person, and reports
 * Person.NATURAL_PERSON as its kind. PersonFactory fills it from the XML NaturalPerson type and
 * copies it back, where the first name is called prename.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

public class NaturalPerson extends Person {
	private static final long serialVersionUID = 20120518L;
	@SerializableField(position = 0, type=13, optional = true)
	protected String _prefix;
	@SerializableField(position = 1, type=13, optional = true)
	protected String _firstName;
	@SerializableField(position = 2, type=13, optional = true)
	protected String _mobilePhone;
	/**
	 * Unlike the three text fields (type 13), the birth date is an object field of type 22. It
	 * stays null when the XML source carries no date.
	 */
	@SerializableField(position = 3, type=22, optional = true)
	protected DateTime _dateOfBirth;

	
	/**
	 * Puts the base summary first, so one string shows both the shared and the individual fields.
	 */
	public String toString() {
		return "NaturalPerson->"+super.toString()+", [_prefix=" + _prefix + ", _firstName=" + _firstName
				+ ", _mobilePhone=" + _mobilePhone + ", _dateOfBirth="
				+ _dateOfBirth + "]";
	}



	public DateTime getDateOfBirth() {
		return _dateOfBirth;
	}

	public String getFirstName() {
		return _firstName;
	}

	public String getMobilePhone() {
		return _mobilePhone;
	}

	public String getPrefix() {
		return _prefix;
	}

	public void setDateOfBirth(DateTime dateOfBirth) {
		_dateOfBirth = dateOfBirth;
	}

	public void setFirstName(String firstName) {
		_firstName = firstName;
	}

	public void setMobilePhone(String mobilePhone) {
		_mobilePhone = mobilePhone;
	}

	public void setPrefix(String prefix) {
		_prefix = prefix;
	}


	@Override
	public int getType() {
		return Person.NATURAL_PERSON;
	}
}
