package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.OrderDetail;

import org.kxml2.kdom.Element;

/**
 * Order reply. The summary is a child element, while acceptanceMessage and orderNumber are
 * attributes with no namespace.
 */
public class OrderResponse extends SoapObject implements Cloneable {
    private static final long serialVersionUID = 1L;
    private OrderDetail summary;
    private String acceptanceMessage;
    private String orderNumber;

    /**
     * Accessor (getter) for property summary.
     *
     * @return the value to return
     */
    public OrderDetail getSummary() {
        return this.summary;
    }

    /**
     * Mutator (setter) for property summary.
     *
     * @param summary the value to set
     */
    public void setSummary(OrderDetail summary) {
        this.summary = summary;
    }

    /**
     * Accessor (getter) for property acceptanceMessage.
     *
     * @return the value to return
     */
    public String getAcceptanceMessage() {
        return this.acceptanceMessage;
    }

    /**
     * Mutator (setter) for property acceptanceMessage.
     *
     * @param acceptanceMessage the value to set
     */
    public void setAcceptanceMessage(String acceptanceMessage) {
        this.acceptanceMessage = acceptanceMessage;
    }

    /**
     * Accessor (getter) for property orderNumber.
     *
     * @return the value to return
     */
    public String getOrderNumber() {
        return this.orderNumber;
    }

    /**
     * Mutator (setter) for property orderNumber.
     *
     * @param orderNumber the value to set
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Factory method, to create a new instance, populating property values from the
     * specified Element.
     *
     * @param element the element
     * @return     a new OrderResponse instance
     */
    public static OrderResponse createFrom(final Element element) {
        if (element == null) {
            return null;
        }

        OrderResponse instance =
            (OrderResponse) SoapUtil.createInstanceFromTypeAttr(element);

        if (instance == null) {
            instance = new OrderResponse();
        }

        instance.loadFrom(element);

        return instance;
    }

    /**
     * Populate properties of instance from the specified Element.
     *
     * @param element the element
     */
    @Override
    public void loadFrom(final Element element) {
        // A missing summary element gives null, since createFrom returns null for a null element.
        this.summary = OrderDetail.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml", "summary"));
        // Unlike child elements, these attributes are always overwritten, becoming null when
        // absent.
        this.acceptanceMessage = element.getAttributeValue("", "acceptanceMessage");
        this.orderNumber = element.getAttributeValue("", "orderNumber");
    }

    /**
     * Write this instance to the specified Element.
     *
     * @param element the element
     */
    @Override
    public void writeTo(final Element element) {
        Element child;

        if (this.summary != null) {
            child = element.createElement("urn:com/pelmeria/xml", "summary");
            this.summary.writeTo(child);
            element.addChild(Element.ELEMENT, child);
        }

        if (this.acceptanceMessage != null) {
            // Null attributes are not written, so after a round trip they read back as null.
            element.setAttribute("", "acceptanceMessage", this.acceptanceMessage);
        }

        if (this.orderNumber != null) {
            element.setAttribute("", "orderNumber", this.orderNumber);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {
        // The clone goes through XML, so it has the same attribute/element layout as writeTo.
        Element clone = new Element();
        this.writeTo(clone);

        return createFrom(clone);
    }
}
