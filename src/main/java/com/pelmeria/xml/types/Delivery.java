/*
 * Maps a delivery record to a kXML element and back. Nested parts (deliveryFields and each
 * position) travel as child elements in the types namespace. The state, name, Base64 id, transport
 * info and five timestamps travel as unqualified attributes. createFrom picks the instance and
 * loadFrom fills it, writeTo emits only the non-null fields, and clone chains writeTo and
 * createFrom through a scratch element to make a copy.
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

public class Delivery extends SoapObject implements Cloneable {

    private final static long serialVersionUID = 1L;
    private DeliveryFields deliveryFields;
    /**
     * Position entries are kept in document order; a null list and an empty list both write no
     * position elements, and both read back as an empty list.
     */
    private List<Position> position;
    private DeliveryState state;
    private String name;
    /**
     * Raw bytes, carried in the XML as a Base64 string that loadFrom decodes and writeTo encodes.
     */
    private byte[] deliveryDetailId;
    private String transportInfo;
    /**
     * Each timestamp is written as its lexical XML Schema form via toXMLFormat and parsed back
     * with the datatype factory.
     */
    private XMLGregorianCalendar createTime;
    private XMLGregorianCalendar estimatedDeliveryTime;
    private XMLGregorianCalendar packTime;
    private XMLGregorianCalendar loadTime;
    private XMLGregorianCalendar unloadTime;

    public DeliveryFields getDeliveryFields() {
        return deliveryFields;
    }

    public void setDeliveryFields(DeliveryFields value) {
        this.deliveryFields = value;
    }

    /**
     * Creates the list on first access so callers can add positions directly; the returned list is
     * the live field, not a copy.
     */
    public List<Position> getPosition() {
        if (position == null) {
            position = new ArrayList<>();
        }
        return this.position;
    }

    public void setPosition(List<Position> value) {
        this.position = value;
    }

    public DeliveryState getState() {
        return state;
    }

    public void setState(DeliveryState value) {
        this.state = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public byte[] getDeliveryDetailId() {
        return deliveryDetailId;
    }

    public void setDeliveryDetailId(byte[] value) {
        this.deliveryDetailId = value;
    }

    public String getTransportInfo() {
        return transportInfo;
    }

    public void setTransportInfo(String value) {
        this.transportInfo = value;
    }

    public XMLGregorianCalendar getCreateTime() {
        return createTime;
    }

    public void setCreateTime(XMLGregorianCalendar value) {
        this.createTime = value;
    }

    public XMLGregorianCalendar getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public void setEstimatedDeliveryTime(XMLGregorianCalendar value) {
        this.estimatedDeliveryTime = value;
    }

    public XMLGregorianCalendar getPackTime() {
        return packTime;
    }

    public void setPackTime(XMLGregorianCalendar value) {
        this.packTime = value;
    }

    public XMLGregorianCalendar getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(XMLGregorianCalendar value) {
        this.loadTime = value;
    }

    public XMLGregorianCalendar getUnloadTime() {
        return unloadTime;
    }

    public void setUnloadTime(XMLGregorianCalendar value) {
        this.unloadTime = value;
    }

    /**
     * Returns null for a null element. Otherwise it asks SoapUtil for an instance based on the
     * element's type attribute, falls back to a plain Delivery when that yields null, and then
     * fills it from the element.
     */
    public static Delivery createFrom(Element root) {
        if (root == null) {
            return null;
        } else {
            Delivery obj = (Delivery) SoapUtil.createInstanceFromTypeAttr(root);
            if (obj == null) {
                obj = new Delivery();
            }
            obj.loadFrom(root);
            return obj;
        }
    }

    /**
     * Replaces the position list and the fields backed by attributes. name and transportInfo are
     * set even when their attribute is missing, becoming null. state, the id and the timestamps
     * keep their previous values when their attribute is absent.
     */
    @Override
    public void loadFrom(Element root) {
        String attr = null;
        // A missing deliveryFields child gives null here, because createFrom returns null for a
        // null element.
        this.deliveryFields = DeliveryFields.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "deliveryFields"));
        // A fresh list on every load, so loading twice does not append duplicates; with no
        // position children it stays empty rather than null.
        this.position = new ArrayList<>();
        List<Element> repeatableElements = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "position");
        for (int i = 0; i < repeatableElements.size(); ++i) {
            this.position.add(Position.createFrom(repeatableElements.get(i)));
        }
        attr = root.getAttributeValue("", "state");
        if (attr != null) {
            // valueOf needs the exact constant name, such as "IN_TRANSIT"; any other text throws
            // IllegalArgumentException.
            this.state = DeliveryState.valueOf(attr);
        }
        attr = root.getAttributeValue("", "name");
        this.name = attr;
        attr = root.getAttributeValue("", "deliveryDetailId");
        if (attr != null) {
            // Decodes the same Base64 form that writeTo produces, so the bytes round-trip
            // unchanged.
            this.deliveryDetailId = Base64.decode(attr);
        }
        attr = root.getAttributeValue("", "transportInfo");
        this.transportInfo = attr;
        attr = root.getAttributeValue("", "createTime");
        if (attr != null) {
            this.createTime = DatatypeFactoryImpl.newXMLGregorianCalendar(attr);
        }
        attr = root.getAttributeValue("", "estimatedDeliveryTime");
        if (attr != null) {
            this.estimatedDeliveryTime = DatatypeFactoryImpl.newXMLGregorianCalendar(attr);
        }
        attr = root.getAttributeValue("", "packTime");
        if (attr != null) {
            this.packTime = DatatypeFactoryImpl.newXMLGregorianCalendar(attr);
        }
        attr = root.getAttributeValue("", "loadTime");
        if (attr != null) {
            this.loadTime = DatatypeFactoryImpl.newXMLGregorianCalendar(attr);
        }
        attr = root.getAttributeValue("", "unloadTime");
        if (attr != null) {
            this.unloadTime = DatatypeFactoryImpl.newXMLGregorianCalendar(attr);
        }
    }

    /**
     * Child elements are appended before the attributes are set. Null fields are skipped entirely,
     * so a null reads back as absent rather than as an empty value.
     */
    @Override
    public void writeTo(Element root) {
        if (this.deliveryFields != null) {
            Element userDefinedNodeElement = root.createElement("urn:com/pelmeria/xml/types", "deliveryFields");
            this.deliveryFields.writeTo(userDefinedNodeElement);
            root.addChild(Element.ELEMENT, userDefinedNodeElement);
        }
        if (this.position != null) {
            for (int i = 0; i < this.position.size(); ++i) {
                Element userDefinedNodeElement = root.createElement("urn:com/pelmeria/xml/types", "position");
                this.position.get(i).writeTo(userDefinedNodeElement);
                root.addChild(Element.ELEMENT, userDefinedNodeElement);
            }
        }
        if (this.state != null) {
            // Writes the constant's name(), which is exactly the form DeliveryState.valueOf
            // accepts in loadFrom.
            root.setAttribute("", "state", this.state.name());
        }
        if (this.name != null) {
            root.setAttribute("", "name", this.name);
        }
        if (this.deliveryDetailId != null) {
            root.setAttribute("", "deliveryDetailId", Base64.encode(this.deliveryDetailId));
        }
        if (this.transportInfo != null) {
            root.setAttribute("", "transportInfo", this.transportInfo);
        }
        if (this.createTime != null) {
            root.setAttribute("", "createTime", this.createTime.toXMLFormat());
        }
        if (this.estimatedDeliveryTime != null) {
            root.setAttribute("", "estimatedDeliveryTime", this.estimatedDeliveryTime.toXMLFormat());
        }
        if (this.packTime != null) {
            root.setAttribute("", "packTime", this.packTime.toXMLFormat());
        }
        if (this.loadTime != null) {
            root.setAttribute("", "loadTime", this.loadTime.toXMLFormat());
        }
        if (this.unloadTime != null) {
            root.setAttribute("", "unloadTime", this.unloadTime.toXMLFormat());
        }
    }

    /**
     * Copies by round trip, so the result holds a new position list and a freshly decoded id
     * array, and changing those in the copy leaves this object alone. The copy's class comes from
     * createFrom, so it depends on the type attribute seen by SoapUtil.
     */
    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return Delivery.createFrom(element);
    }

}
