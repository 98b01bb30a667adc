/*
 * OrderDetail maps one order's totals, action and detail cells, messages, deliveries, extra fields
 * and id to and from a kxml2 DOM element. createFrom obtains an instance and fills it with
 * loadFrom, which reads child elements in the types namespace and an unqualified id attribute.
 * writeTo emits the same shape back, and clone chains writeTo into createFrom through a scratch
 * Element. The four list getters create an empty list on first access, so callers can add items
 * without checking for null.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.page.ActionCell;
import com.pelmeria.xml.page.Cell;

import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class OrderDetail extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    private StandardPrice total;

    private StandardPrice grandTotal;

    private List<ActionCell> actionCell;

    private List<Cell> detailCell;

    private List<InfoMessage> message;

    private List<Delivery> delivery;

    private OrderDetailFields orderDetailFields;

    /**
     * Raw identifier bytes. On the wire they travel as Base64 text in the id attribute, not as a
     * child element.
     */
    private byte[] id;

    public StandardPrice getTotal() {
        return total;
    }

    public void setTotal(StandardPrice total) {
        this.total = total;
    }

    public StandardPrice getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(StandardPrice grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * Creates and stores the list on first call, so later calls return the same mutable list.
     * Items added through it are emitted by writeTo.
     */
    public List<ActionCell> getActionCell() {
        if (actionCell == null) {
            actionCell = new java.util.ArrayList<ActionCell>();
        }
        return this.actionCell;
    }

    /**
     * Null is accepted. writeTo then emits no actionCell children, and the next getActionCell call
     * replaces the null with an empty list.
     */
    public void setActionCell(List<ActionCell> actionCell) {
        this.actionCell = actionCell;
    }

    public List<Cell> getDetailCell() {
        if (detailCell == null) {
            detailCell = new java.util.ArrayList<Cell>();
        }
        return this.detailCell;
    }

    public void setDetailCell(List<Cell> detailCell) {
        this.detailCell = detailCell;
    }

    public List<InfoMessage> getMessage() {
        if (message == null) {
            message = new java.util.ArrayList<InfoMessage>();
        }
        return this.message;
    }

    public void setMessage(List<InfoMessage> message) {
        this.message = message;
    }

    public List<Delivery> getDelivery() {
        if (delivery == null) {
            delivery = new java.util.ArrayList<Delivery>();
        }
        return this.delivery;
    }

    public void setDelivery(List<Delivery> delivery) {
        this.delivery = delivery;
    }

    public OrderDetailFields getOrderDetailFields() {
        return orderDetailFields;
    }

    public void setOrderDetailFields(OrderDetailFields orderDetailFields) {
        this.orderDetailFields = orderDetailFields;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    /**
     * A null element gives null, which is how a missing optional child becomes a null field in a
     * parent. When the type-attribute lookup yields null, a plain OrderDetail is built. Either way
     * loadFrom fills the instance, and the cast requires the lookup result to be an OrderDetail.
     */
    public static OrderDetail createFrom(Element elem) {
        if (elem == null) {
            return null;
        }
        OrderDetail instance = (OrderDetail) SoapUtil
                .createInstanceFromTypeAttr(elem);

        if (instance == null) {
            instance = new OrderDetail();
        }
        instance.loadFrom(elem);
        return instance;
    }

    /**
     * Every list field is replaced by a new list even when no matching children exist, so earlier
     * contents are dropped. For example, an element with two actionCell children and nothing else
     * yields actionCell of size 2 and the other three lists empty, while total, grandTotal and
     * orderDetailFields become null.
     */
    public void loadFrom(Element elem) {
        total = StandardPrice.createFrom(SoapUtil.getElement(elem,
                "urn:com/pelmeria/xml/types", "total"));
        grandTotal = StandardPrice.createFrom(SoapUtil.getElement(elem,
                "urn:com/pelmeria/xml/types", "grandTotal"));
        actionCell = new java.util.ArrayList<ActionCell>();
        {
            java.util.List list = SoapUtil.getElements(elem,
                    "urn:com/pelmeria/xml/types", "actionCell");
            // Items are added in document order, which is the order writeTo later reproduces.
            for (int i = 0; i < list.size(); i++) {
                actionCell.add(ActionCell.createFrom((Element) list.get(i)));
            }
        }
        detailCell = new java.util.ArrayList<Cell>();
        {
            java.util.List list = SoapUtil.getElements(elem,
                    "urn:com/pelmeria/xml/types", "detailCell");
            for (int i = 0; i < list.size(); i++) {
                detailCell.add(Cell.createFrom((Element) list.get(i)));
            }
        }
        message = new java.util.ArrayList<InfoMessage>();
        {
            java.util.List list = SoapUtil.getElements(elem,
                    "urn:com/pelmeria/xml/types", "message");
            for (int i = 0; i < list.size(); i++) {
                message.add(InfoMessage.createFrom((Element) list.get(i)));
            }
        }
        delivery = new java.util.ArrayList<Delivery>();
        {
            java.util.List list = SoapUtil.getElements(elem,
                    "urn:com/pelmeria/xml/types", "delivery");
            for (int i = 0; i < list.size(); i++) {
                delivery.add(Delivery.createFrom((Element) list.get(i)));
            }
        }
        orderDetailFields = OrderDetailFields.createFrom(SoapUtil.getElement(
                elem, "urn:com/pelmeria/xml/types", "orderDetailFields"));
        {
            // id is assigned only when the attribute exists. On a reused instance, an element
            // without it leaves the previous id in place.
            String str = elem.getAttributeValue("", "id");
            if (str != null) {
                id = Base64.decode(str);
            }
        }
    }

    /**
     * Children are written in a fixed order: total, grandTotal, each actionCell, detailCell,
     * message and delivery item, then orderDetailFields, and finally the id attribute. Null single
     * values and null lists are skipped, and an empty list emits nothing.
     */
    public void writeTo(Element elem) {
        Element child = null;
        if (total != null) {
            child = elem.createElement("urn:com/pelmeria/xml/types", "total");
            total.writeTo(child);
            elem.addChild(Element.ELEMENT, child);
        }
        if (grandTotal != null) {
            child = elem.createElement("urn:com/pelmeria/xml/types",
                    "grandTotal");
            grandTotal.writeTo(child);
            elem.addChild(Element.ELEMENT, child);
        }
        if (actionCell != null) {
            // One element per item, named after the field and written in list order. For example,
            // three cells give three sibling actionCell elements.
            for (int i = 0; i < actionCell.size(); i++) {
                child = elem.createElement("urn:com/pelmeria/xml/types",
                        "actionCell");
                actionCell.get(i).writeTo(child);
                elem.addChild(Element.ELEMENT, child);
            }
        }
        if (detailCell != null) {
            for (int i = 0; i < detailCell.size(); i++) {
                child = elem.createElement("urn:com/pelmeria/xml/types",
                        "detailCell");
                detailCell.get(i).writeTo(child);
                elem.addChild(Element.ELEMENT, child);
            }
        }
        if (message != null) {
            for (int i = 0; i < message.size(); i++) {
                child = elem.createElement("urn:com/pelmeria/xml/types",
                        "message");
                message.get(i).writeTo(child);
                elem.addChild(Element.ELEMENT, child);
            }
        }
        if (delivery != null) {
            for (int i = 0; i < delivery.size(); i++) {
                child = elem.createElement("urn:com/pelmeria/xml/types",
                        "delivery");
                delivery.get(i).writeTo(child);
                elem.addChild(Element.ELEMENT, child);
            }
        }
        if (orderDetailFields != null) {
            child = elem.createElement("urn:com/pelmeria/xml/types",
                    "orderDetailFields");
            orderDetailFields.writeTo(child);
            elem.addChild(Element.ELEMENT, child);
        }
        if (id != null) {
            // Encoded as Base64 text, the form loadFrom decodes.
            elem.setAttribute("", "id", Base64.encode(id));
        }
    }

    /**
     * The copy's lists are fresh lists filled by parsing, so adding to or removing from them does
     * not change this object's lists.
     */
    public Object clone() {
        Element elem = new Element();
        this.writeTo(elem);
        return OrderDetail.createFrom(elem);
    }
}
