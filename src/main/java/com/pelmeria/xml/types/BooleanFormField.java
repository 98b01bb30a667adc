/*
 * Extends FormField with an optional defaultEnabled flag carried as an attribute, layered on the
 * superclass load and write steps.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class BooleanFormField
    extends FormField
    implements Cloneable
{

    private static final long serialVersionUID = 1;
    private Boolean defaultEnabled;

    public BooleanFormField()
    {
    }

    public Boolean isDefaultEnabled()
    {
        return defaultEnabled;
    }

    public void setDefaultEnabled(Boolean value)
    {
        defaultEnabled = value;
    }

    public static BooleanFormField createFrom(Element e)
    {
        if(e == null)
            return null;
        BooleanFormField o = (BooleanFormField)SoapUtil.createInstanceFromTypeAttr(e);
        if(o == null)
            o = new BooleanFormField();
        o.loadFrom(e);
        return o;
    }

    public void loadFrom(Element e)
    {
        // Superclass fields load first; this class adds only one attribute.
        super.loadFrom(e);
        String attr = e.getAttributeValue("", "defaultEnabled");
        if(attr != null)
            defaultEnabled = "true".equals(attr);
    }

    public void writeTo(Element e)
    {
        // The tns1 prefix is bound before the xsi:type value tns1:BooleanFormField uses it.
        e.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        e.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:BooleanFormField");
        super.writeTo(e);
        if(defaultEnabled != null)
            e.setAttribute("", "defaultEnabled", defaultEnabled.toString());
    }

    public Object clone()
    {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
