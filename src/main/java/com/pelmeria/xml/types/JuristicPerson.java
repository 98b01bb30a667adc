/*
 * Person subtype for a legal entity that adds a VAT number, a company name and a department to the
 * inherited Person data. Both loadFrom and writeTo handle the Person part first and then the three
 * unqualified attributes; writeTo also stamps xsi:type tns1:JuristicPerson, with tns1 bound to the
 * types namespace.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class JuristicPerson extends Person implements Cloneable {
	private static final long serialVersionUID = 1L;
	
	private Long vatNumber;
    private String companyNameAttribute;
    private String department;

    public Long getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(Long value) {
        this.vatNumber = value;
    }

    public String getCompanyNameAttribute() {
        return companyNameAttribute;
    }

    public void setCompanyNameAttribute(String value) {
        this.companyNameAttribute = value;
    }
    
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String value) {
        this.department = value;
    }
    
    public static JuristicPerson createFrom(Element elem){
		if (elem==null)
			return null;
		
		JuristicPerson instance = (JuristicPerson) SoapUtil.createInstanceFromTypeAttr(elem);
		if (instance == null) {
			instance = new JuristicPerson();
		}
		
		instance.loadFrom(elem);
		return instance;
	}
    
    public void loadFrom(Element elem) {
    	super.loadFrom(elem);
    	// Long.parseLong accepts only a plain decimal integer, so a VAT number carrying letters or
    	// spaces throws NumberFormatException; an absent attribute keeps the current value.
    	String strval = elem.getAttributeValue("","vatNumber");
    	if (strval!=null)
    		this.vatNumber = Long.parseLong(strval);
    	// These two are assigned directly, so a missing attribute sets them to null.
    	this.companyNameAttribute = elem.getAttributeValue("","companyNameAttribute");
        this.department = elem.getAttributeValue("","department");
    }
    
    public void writeTo(Element elem) {
    	elem.setPrefix("tns1", "urn:com/pelmeria/xml/types");
    	elem.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:JuristicPerson");
    	super.writeTo(elem);
        if (this.vatNumber != null) {
        	// Long.toString gives plain decimal digits, which is the form parseLong reads back.
        	elem.setAttribute("", "vatNumber", this.vatNumber.toString());
        }
        if (this.companyNameAttribute != null) {
        	elem.setAttribute("", "companyNameAttribute", this.companyNameAttribute);
        }
        if (this.department != null) {
        	elem.setAttribute("", "department", this.department);
        }
    }
    
    @Override
	public Object clone() {
		Element elem = new Element();
		writeTo(elem);
		return createFrom(elem);
	}
    
}
