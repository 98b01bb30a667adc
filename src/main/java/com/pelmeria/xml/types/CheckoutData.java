/*
 * Holds positions, delivery method group and method ids, a delivery address id or a one-off
 * address, a pickup store id, a delivery date and option, remark values and a save flag. loadFrom
 * fills these from a kXML element. writeTo rebuilds one: each byte array becomes a Base64 text
 * child, the date is written with toXMLFormat, each list becomes repeated children and the flag
 * becomes an attribute. clone round-trips through a scratch element.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class CheckoutData
    extends SoapObject
    implements Cloneable
{

    private static final long serialVersionUID = 1;
    /**
     * Each entry becomes its own position child element, in list order.
     */
    private List<Position> position;
    private byte deliveryMethodGroupId[];
    private byte deliveryMethodId[];
    private byte deliveryAddressId[];
    private Address oneOffDeliveryAddress;
    private byte pickupStoreId[];
    private XMLGregorianCalendar deliveryDate;
    private byte deliveryOption[];
    /**
     * May hold FormFieldValue subclasses; each entry is written by its own writeTo.
     */
    private List<FormFieldValue> remark;
    /**
     * Boxed: null omits the saveOneOffAddress attribute.
     */
    private Boolean saveOneOffAddress;

    public CheckoutData()
    {
    }

    public List<Position> getPosition()
    {
        // Created on first access, and the stored list itself is returned, so items added to it
        // are written by writeTo.
        if(position == null)
            position = new ArrayList();
        return position;
    }

    public void setPosition(List<Position> value)
    {
        position = value;
    }

    public byte[] getDeliveryMethodGroupId()
    {
        return deliveryMethodGroupId;
    }

    public void setDeliveryMethodGroupId(byte value[])
    {
        deliveryMethodGroupId = value;
    }

    public byte[] getDeliveryMethodId()
    {
        return deliveryMethodId;
    }

    public void setDeliveryMethodId(byte value[])
    {
        deliveryMethodId = value;
    }

    public byte[] getDeliveryAddressId()
    {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(byte value[])
    {
        deliveryAddressId = value;
    }

    public Address getOneOffDeliveryAddress()
    {
        return oneOffDeliveryAddress;
    }

    public void setOneOffDeliveryAddress(Address value)
    {
        oneOffDeliveryAddress = value;
    }

    public byte[] getPickupStoreId()
    {
        return pickupStoreId;
    }

    public void setPickupStoreId(byte value[])
    {
        pickupStoreId = value;
    }

    public XMLGregorianCalendar getDeliveryDate()
    {
        return deliveryDate;
    }

    public void setDeliveryDate(XMLGregorianCalendar value)
    {
        deliveryDate = value;
    }

    public byte[] getDeliveryOption()
    {
        return deliveryOption;
    }

    public void setDeliveryOption(byte value[])
    {
        deliveryOption = value;
    }

    public List<FormFieldValue> getRemark()
    {
        // Created lazily like position; callers get the stored list.
        if(remark == null)
            remark = new ArrayList();
        return remark;
    }

    public void setRemark(List<FormFieldValue> value)
    {
        remark = value;
    }

    public Boolean isSaveOneOffAddress()
    {
        return saveOneOffAddress;
    }

    public void setSaveOneOffAddress(Boolean value)
    {
        saveOneOffAddress = value;
    }

    public static CheckoutData createFrom(Element e)
    {
        if(e == null)
            return null;
        // A SoapUtil-supplied instance is kept; only null falls back to a plain CheckoutData.
        CheckoutData o = (CheckoutData)SoapUtil.createInstanceFromTypeAttr(e);
        if(o == null)
            o = new CheckoutData();
        o.loadFrom(e);
        return o;
    }

    public void loadFrom(Element e)
    {
        // Replaced on every load, so earlier entries are dropped, and an element with no position
        // children yields an empty list rather than null.
        position = new ArrayList();
        java.util.List c = SoapUtil.getElements(e, "urn:com/pelmeria/xml/types", "position");
        for(int i = 0; i < c.size(); i++)
            position.add(Position.createFrom((Element)c.get(i)));

        // When a child or its text is missing, the field keeps its earlier value instead of being
        // cleared, unlike the lists.
        Element e2 = SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "deliveryMethodGroupId");
        if(e2 != null)
        {
            String s = SoapUtil.getText(e2);
            if(s != null)
                deliveryMethodGroupId = Base64.decode(s);
        }
        e2 = SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "deliveryMethodId");
        if(e2 != null)
        {
            String s = SoapUtil.getText(e2);
            if(s != null)
                deliveryMethodId = Base64.decode(s);
        }
        e2 = SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "deliveryAddressId");
        if(e2 != null)
        {
            String s = SoapUtil.getText(e2);
            if(s != null)
                deliveryAddressId = Base64.decode(s);
        }
        // This field, unlike the ids, is always reassigned and becomes null when the child is
        // absent.
        oneOffDeliveryAddress = Address.createFrom(SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "oneOffDeliveryAddress"));
        e2 = SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "pickupStoreId");
        if(e2 != null)
        {
            String s = SoapUtil.getText(e2);
            if(s != null)
                pickupStoreId = Base64.decode(s);
        }
        e2 = SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "deliveryDate");
        if(e2 != null)
        {
            String s = SoapUtil.getText(e2);
            if(s != null)
                deliveryDate = DatatypeFactoryImpl.newXMLGregorianCalendar(s);
        }
        e2 = SoapUtil.getElement(e, "urn:com/pelmeria/xml/types", "deliveryOption");
        if(e2 != null)
        {
            String s = SoapUtil.getText(e2);
            if(s != null)
                deliveryOption = Base64.decode(s);
        }
        // Rebuilt like position, so it is never null after a load.
        remark = new ArrayList();
        java.util.List c2 = SoapUtil.getElements(e, "urn:com/pelmeria/xml/types", "remark");
        for(int i = 0; i < c2.size(); i++)
            remark.add(FormFieldValue.createFrom((Element)c2.get(i)));

        String attr = e.getAttributeValue("", "saveOneOffAddress");
        // Only the exact text true sets true.
        if(attr != null)
            saveOneOffAddress = "true".equals(attr);
    }

    public void writeTo(Element e)
    {
        // A null list and an empty list both write no children, and both read back as an empty
        // list.
        if(position != null)
        {
            for(int i = 0; i < position.size(); i++)
            {
                Element e2 = e.createElement("urn:com/pelmeria/xml/types", "position");
                position.get(i).writeTo(e2);
                e.addChild(Element.ELEMENT, e2);
            }

        }
        if(deliveryMethodGroupId != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "deliveryMethodGroupId");
            // Unlike the id in Address, which is an attribute, these ids travel as Base64 text
            // inside child elements.
            e2.addChild(Element.TEXT, Base64.encode(deliveryMethodGroupId));
            e.addChild(Element.ELEMENT, e2);
        }
        if(deliveryMethodId != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "deliveryMethodId");
            e2.addChild(Element.TEXT, Base64.encode(deliveryMethodId));
            e.addChild(Element.ELEMENT, e2);
        }
        if(deliveryAddressId != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "deliveryAddressId");
            e2.addChild(Element.TEXT, Base64.encode(deliveryAddressId));
            e.addChild(Element.ELEMENT, e2);
        }
        if(oneOffDeliveryAddress != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "oneOffDeliveryAddress");
            oneOffDeliveryAddress.writeTo(e2);
            e.addChild(Element.ELEMENT, e2);
        }
        if(pickupStoreId != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "pickupStoreId");
            e2.addChild(Element.TEXT, Base64.encode(pickupStoreId));
            e.addChild(Element.ELEMENT, e2);
        }
        if(deliveryDate != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "deliveryDate");
            e2.addChild(Element.TEXT, deliveryDate.toXMLFormat());
            e.addChild(Element.ELEMENT, e2);
        }
        if(deliveryOption != null)
        {
            Element e2 = e.createElement("urn:com/pelmeria/xml/types", "deliveryOption");
            e2.addChild(Element.TEXT, Base64.encode(deliveryOption));
            e.addChild(Element.ELEMENT, e2);
        }
        if(remark != null)
        {
            for(int i = 0; i < remark.size(); i++)
            {
                Element e2 = e.createElement("urn:com/pelmeria/xml/types", "remark");
                remark.get(i).writeTo(e2);
                e.addChild(Element.ELEMENT, e2);
            }

        }
        if(saveOneOffAddress != null)
            e.setAttribute("", "saveOneOffAddress", saveOneOffAddress.toString());
    }

    public Object clone()
    {
        // The copy's positions, remarks and one-off address are new objects built by their own
        // createFrom.
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
