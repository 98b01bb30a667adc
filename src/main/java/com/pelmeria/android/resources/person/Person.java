/*
 * Abstract base of the three person kinds listed in its PolymorphicObject annotation, carrying the
 * name and contact fields they share. Each subclass answers getType with one of the constants
 * below. PersonFactory builds the subclass-specific part first and then copies these shared fields
 * onto it.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes = {StandardPerson.class, NaturalPerson.class, JuristicPerson.class})
public abstract class Person implements Polymorphic {
	private static final long serialVersionUID = 20120518L;
	// Type codes returned by the subclasses' getType: 0 standard, 1 natural, 2 juristic.
	public static final int STANDARD_PERSON = 0;
	public static final int NATURAL_PERSON = 1;
	public static final int JURISTIC_PERSON = 2;
	// Name is the only field here not marked optional; phone, e-mail and fax may be absent.
	@SerializableField(position = 0, type=13)
	protected String _name;
	@SerializableField(position = 1, type=13, optional = true)
	protected String _phone;
	@SerializableField(position = 2, type=13, optional = true)
	protected String _eMail;
	@SerializableField(position = 3, type=13, optional = true)
	protected String _fax;
	
	public String toString() {
		return "Person [_name=" + _name + ", _phone=" + _phone
				+ ", _eMail=" + _eMail + ", _fax=" + _fax + "]";
	}



	public String getEMail() {
		return _eMail;
	}

	public String getFax() {
		return _fax;
	}

	public String getName() {
		return _name;
	}

	public String getPhone() {
		return _phone;
	}

	public void setEMail(String eMail) {
		_eMail = eMail;
	}

	public void setFax(String fax) {
		_fax = fax;
	}

	public void setName(String name) {
		_name = name;
	}



	public void setPhone(String phone) {
		_phone = phone;
	}
}
