/*
 * Person is a contact record of four optional strings, each stored as an unqualified attribute
 * rather than a child element. loadFrom and writeTo use the same attribute names, so clone's
 * write-then-parse round trip reproduces all four values.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Person extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String phone;

    private String eMail;

    private String fax;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public static Person createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        Person instance = (Person) SoapUtil.createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new Person();
        }
        instance.loadFrom(elem);
        return instance;
    }

    /**
     * Each field is overwritten unconditionally, so an attribute missing from the element sets
     * that field to null, even on a reused instance.
     */
    public void loadFrom(Element elem) {
        name = elem.getAttributeValue("", "name");
        phone = elem.getAttributeValue("", "phone");
        eMail = elem.getAttributeValue("", "eMail");
        fax = elem.getAttributeValue("", "fax");
    }

    /**
     * Null fields are omitted while empty strings are written, which keeps null and "" distinct
     * across a round trip. For example, phone "" becomes phone="" and reads back as "".
     */
    public void writeTo(Element elem) {
        if (name != null) {
            elem.setAttribute("", "name", name);
        }
        if (phone != null) {
            elem.setAttribute("", "phone", phone);
        }
        if (eMail != null) {
            elem.setAttribute("", "eMail", eMail);
        }
        if (fax != null) {
            elem.setAttribute("", "fax", fax);
        }
    }

    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return Person.createFrom(elem);
    }
}
