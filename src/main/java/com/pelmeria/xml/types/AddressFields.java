/*
 * A SOAP type with no fields: loadFrom reads nothing and writeTo writes nothing, so clone builds a
 * fresh object from an empty scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class AddressFields
    extends SoapObject
    implements Cloneable
{

    private static final long serialVersionUID = 1;

    public AddressFields()
    {
    }

    public static AddressFields createFrom(Element e)
    {
        if(e == null)
            return null;
        // A SoapUtil-supplied instance is kept; null falls back to a new AddressFields.
        AddressFields o = (AddressFields)SoapUtil.createInstanceFromTypeAttr(e);
        if(o == null)
            o = new AddressFields();
        o.loadFrom(e);
        return o;
    }

    public void loadFrom(Element e)
    {
    }

    public void writeTo(Element e)
    {
    }

    public Object clone()
    {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
