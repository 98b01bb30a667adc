/*
 * A FormFieldValue subclass with one primitive boolean, written as the value attribute after the
 * superclass part.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class BooleanFormFieldValue
    extends FormFieldValue
    implements Cloneable
{

    private static final long serialVersionUID = 1;
    /**
     * Primitive, so there is no absent state: writeTo always writes it, and a new instance holds
     * false.
     */
    private boolean value;

    public BooleanFormFieldValue()
    {
    }

    public boolean isValue()
    {
        return value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }

    public static BooleanFormFieldValue createFrom(Element e)
    {
        if(e == null)
            return null;
        BooleanFormFieldValue o = (BooleanFormFieldValue)SoapUtil.createInstanceFromTypeAttr(e);
        if(o == null)
            o = new BooleanFormFieldValue();
        o.loadFrom(e);
        return o;
    }

    public void loadFrom(Element e)
    {
        super.loadFrom(e);
        String attr = e.getAttributeValue("", "value");
        if(attr != null)
            value = "true".equals(attr);
    }

    public void writeTo(Element e)
    {
        e.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        // The element is tagged as tns1:BooleanFormFieldValue, using the prefix bound on the line
        // before.
        e.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:BooleanFormFieldValue");
        super.writeTo(e);
        e.setAttribute("", "value", String.valueOf(value));
    }

    public Object clone()
    {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
