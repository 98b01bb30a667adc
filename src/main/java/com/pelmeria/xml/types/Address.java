/*
 * Holds a person, a postal address, an address-fields part, a binary id and a readonly flag, and
 * converts them to and from a kXML element. createFrom picks an instance and fills it through
 * loadFrom. writeTo emits the three parts as child elements and the id and flag as attributes.
 * clone chains writeTo and createFrom through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Address
    extends SoapObject
    implements Cloneable
{

    private static final long serialVersionUID = 1;
    private Person person;
    private PostalAddress postalAddress;
    private AddressFields addressFields;
    /**
     * Carried as a Base64 attribute rather than a child element; null omits the attribute.
     */
    private byte id[];
    /**
     * Boxed so that null can mean absent, in which case writeTo skips the attribute.
     */
    private Boolean readonly;

    public Address()
    {
    }

    public Person getPerson()
    {
        return person;
    }

    public void setPerson(Person value)
    {
        person = value;
    }

    public PostalAddress getPostalAddress()
    {
        return postalAddress;
    }

    public void setPostalAddress(PostalAddress value)
    {
        postalAddress = value;
    }

    public AddressFields getAddressFields()
    {
        return addressFields;
    }

    public void setAddressFields(AddressFields value)
    {
        addressFields = value;
    }

    public byte[] getId()
    {
        return id;
    }

    public void setId(byte value[])
    {
        id = value;
    }

    public Boolean isReadonly()
    {
        return readonly;
    }

    public void setReadonly(Boolean value)
    {
        readonly = value;
    }

    public static Address createFrom(Element e)
    {
        if(e == null)
            return null;
        // An instance supplied by SoapUtil is kept, so the result may be a subclass; only null
        // falls back to a plain Address.
        Address o = (Address)SoapUtil.createInstanceFromTypeAttr(e);
        if(o == null)
            o = new Address();
        o.loadFrom(e);
        return o;
    }

    public void loadFrom(Element e)
    {
        // The parts are reassigned on every load, so a missing child sets its field to null.
        person = Person.createFrom(SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "person"));
        postalAddress = PostalAddress.createFrom(SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "postalAddress"));
        addressFields = AddressFields.createFrom(SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "addressFields"));
        String attr = e.getAttributeValue("", "id");
        if(attr != null)
            id = Base64.decode(attr);
        attr = e.getAttributeValue("", "readonly");
        // Only the exact text true gives true; TRUE or 1 give false. A missing attribute leaves
        // the field unchanged.
        if(attr != null)
            readonly = "true".equals(attr);
    }

    public void writeTo(Element e)
    {
        if(person != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "person");
            person.writeTo(e2);
            e.addChild(Element.ELEMENT, e2);
        }
        if(postalAddress != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "postalAddress");
            postalAddress.writeTo(e2);
            e.addChild(Element.ELEMENT, e2);
        }
        if(addressFields != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "addressFields");
            addressFields.writeTo(e2);
            e.addChild(Element.ELEMENT, e2);
        }
        if(id != null)
            e.setAttribute("", "id", Base64.encode(id));
        if(readonly != null)
            e.setAttribute("", "readonly", readonly.toString());
    }

    public Object clone()
    {
        // The copy is rebuilt from serialized form, so its parts are new objects and its id is
        // decoded afresh.
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
