/*
 * Holds the organisation-specific details of a person record (VAT number, company name attribute
 * and department) on top of the contact fields it inherits from Person. It reports its kind as
 * Person.JURISTIC_PERSON. PersonFactory fills these three fields from the XML JuristicPerson type
 * and copies them back to it.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class JuristicPerson extends Person {
	private static final long serialVersionUID = 20120518L;

	
	/**
	 * Numbering restarts at 0 here even though Person numbers its own fields 0 to 3. All three
	 * fields are optional and stay null after the no-argument constructor.
	 */
	@SerializableField(position = 0, type=10, optional = true)
	protected Long _vatNumber;
	@SerializableField(position = 1, type=13, optional = true)
	protected String _companyNameAttribute;
	@SerializableField(position = 2, type=13, optional = true)
	protected String _department;
	public JuristicPerson(){
	}
	
	
	public String toString() {
		return "JuristicPerson->"+super.toString()+", [_vatNumber=" + _vatNumber
				+ ", _companyNameAttribute=" + _companyNameAttribute
				+ ", _department=" + _department + "]";
	}


	public String getCompanyNameAttribute() {
		return _companyNameAttribute;
	}

	public String getDepartment() {
		return _department;
	}

	public Long getVatNumber() {
		return _vatNumber;
	}

	public void setCompanyNameAttribute(String companyNameAttribute) {
		_companyNameAttribute = companyNameAttribute;
	}

	public void setDepartment(String department) {
		_department = department;
	}

	public void setVatNumber(Long vatNumber) {
		_vatNumber = vatNumber;
	}


	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns code 2, the value Person reserves for this subclass.
	 */
	@Override
	public int getType() {
		return Person.JURISTIC_PERSON;
	}
}
