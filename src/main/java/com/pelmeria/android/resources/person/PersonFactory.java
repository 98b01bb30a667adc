/*
 * Each top-level builder picks the target subclass by instanceof and lets a type-specific builder
 * copy the extra fields. It then copies name, phone, e-mail and fax onto whatever object came
 * back. The type-specific builders copy only subclass fields, so calling them directly leaves the
 * four shared fields unset.
 */
package com.pelmeria.android.resources.person;

import com.pelmeria.android.resources.time.DateTime;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Converts persons between app objects and the com.pelmeria.xml.types classes in both directions.
 */
public class PersonFactory {

	/**
	 * Copies only the three juristic fields; buildPerson adds the inherited contact fields
	 * afterwards.
	 */
	public JuristicPerson buildJuristicPerson(com.pelmeria.xml.types.JuristicPerson juristicPerson){
		JuristicPerson result =  new JuristicPerson();
		result.setVatNumber(juristicPerson.getVatNumber());
		result.setCompanyNameAttribute(juristicPerson.getCompanyNameAttribute());
		result.setDepartment(juristicPerson.getDepartment());
		return result;
	}

	public NaturalPerson buildNaturalPerson(com.pelmeria.xml.types.NaturalPerson soapPerson) {
		NaturalPerson result = new NaturalPerson();
		result.setPrefix(soapPerson.getPrefix() != null ? soapPerson.getPrefix() : null);
		// The XML type's prename becomes the app's first name.
		result.setFirstName(soapPerson.getPrename());
		result.setMobilePhone(soapPerson.getMobilePhone());
		// A missing birth date is left null instead of being passed to DateTime.of.
		XMLGregorianCalendar gregCal = soapPerson.getDateOfBirth();
		if(gregCal != null)
			result.setDateOfBirth(DateTime.of(gregCal));
		return result;
	}

	public Person buildPerson(com.pelmeria.xml.types.Person person) {
		Person result;
		// Any XML person that is neither natural nor juristic becomes a StandardPerson that keeps
		// only the shared fields.
		if(person instanceof com.pelmeria.xml.types.NaturalPerson)
			result = buildNaturalPerson(  (com.pelmeria.xml.types.NaturalPerson)person );
		else if(person instanceof com.pelmeria.xml.types.JuristicPerson)
			result = buildJuristicPerson( (com.pelmeria.xml.types.JuristicPerson)person );
		else
			result = new StandardPerson();
		// The shared fields are copied after the branch so every kind gets them. A null person
		// fails both instanceof tests, becomes a StandardPerson, and then throws
		// NullPointerException here.
		result.setName(person.getName());
		result.setPhone(person.getPhone());
		result.setEMail(person.getEMail());
		result.setFax(person.getFax());
		return result;
	}

	public com.pelmeria.xml.types.JuristicPerson buildSoapJuristicPerson(JuristicPerson person) {
		com.pelmeria.xml.types.JuristicPerson result = new com.pelmeria.xml.types.JuristicPerson();
		result.setVatNumber(person.getVatNumber());
		result.setCompanyNameAttribute(person.getCompanyNameAttribute());
		result.setDepartment(person.getDepartment());
		return result;
	}

	public com.pelmeria.xml.types.NaturalPerson buildSoapNaturalPerson(NaturalPerson person) {
		com.pelmeria.xml.types.NaturalPerson result = new com.pelmeria.xml.types.NaturalPerson();
		// The prefix is set only when present; otherwise the XML object keeps its own default.
		if(person.getPrefix() != null)
			result.setPrefix(person.getPrefix());
		result.setPrename(person.getFirstName());
		result.setMobilePhone(person.getMobilePhone());
		DateTime dateOfBirth = person.getDateOfBirth();
		// A null birth date is skipped, because toXMLGregorianCalendar needs an instance.
		if(dateOfBirth != null)
			result.setDateOfBirth(dateOfBirth.toXMLGregorianCalendar());
		return result;
	}

	public com.pelmeria.xml.types.Person buildSoapPerson(Person person) {
		com.pelmeria.xml.types.Person result;
		// Mirrors buildPerson: a StandardPerson, or any other subclass, becomes a plain XML
		// Person.
		if(person instanceof NaturalPerson)
			result = buildSoapNaturalPerson(  (NaturalPerson)person );
		else if(person instanceof JuristicPerson)
			result = buildSoapJuristicPerson( (JuristicPerson)person );
		else
			result = new com.pelmeria.xml.types.Person();
		result.setName(person.getName());
		result.setPhone(person.getPhone());
		result.setEMail(person.getEMail());
		result.setFax(person.getFax());
		return result;
	}
}
