/*
 * Person subtype for a human that adds a name prefix, a prename, a mobile phone and a date of
 * birth to the inherited Person data. Both loadFrom and writeTo handle the Person part first; the
 * date travels as an XML Schema lexical string, parsed through DatatypeFactoryImpl and written
 * with toXMLFormat, and writeTo stamps xsi:type tns1:NaturalPerson.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kxml2.kdom.Element;

public class NaturalPerson extends Person implements Cloneable {
	private static final long serialVersionUID = 1L;
	
	private String prefix;
    private String prename;
    private String mobilePhone;
    private XMLGregorianCalendar dateOfBirth;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    public String getPrename() {
        return prename;
    }

    public void setPrename(String value) {
        this.prename = value;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String value) {
        this.mobilePhone = value;
    }

    public XMLGregorianCalendar getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(XMLGregorianCalendar value) {
        this.dateOfBirth = value;
    }

    public static NaturalPerson createFrom(Element elem){
		if (elem==null)
			return null;
		
		NaturalPerson instance = (NaturalPerson) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new NaturalPerson();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	super.loadFrom(elem);
    	// Assigned directly, so each missing attribute sets its field to null.
    	this.prefix = elem.getAttributeValue("","prefix");
        this.prename = elem.getAttributeValue("","prename");
        this.mobilePhone = elem.getAttributeValue("","mobilePhone");
    	String strval = elem.getAttributeValue("","dateOfBirth");
    	// Only the date is guarded, so an absent dateOfBirth keeps any value already held.
    	if (strval!=null)
    		this.dateOfBirth = DatatypeFactoryImpl.newXMLGregorianCalendar(strval);
    }
    
    public void writeTo(Element elem) {
    	// Declares tns1 before the type attribute refers to it.
    	elem.setPrefix("tns1", "urn:com/pelmeria/xml/types");
    	elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:NaturalPerson");
    	super.writeTo(elem);
        if (this.prefix != null) {
        	elem.setAttribute("", "prefix", this.prefix);
        }
        if (this.prename != null) {
        	elem.setAttribute("", "prename", this.prename);
        }
        if (this.mobilePhone != null) {
        	elem.setAttribute("", "mobilePhone", this.mobilePhone);
        }
        if (this.dateOfBirth != null) {
        	// toXMLFormat emits the XML Schema lexical form of whichever date fields are set, the
        	// same form the load step parses back, so the date round-trips through clone.
        	elem.setAttribute("", "dateOfBirth", this.dateOfBirth.toXMLFormat());
        }
    }
   
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
